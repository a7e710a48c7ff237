package device.signals;

import android.content.Context;

import keys.DeviceInfoKey;

public class AppSetIdSignal extends IdSignalBase {
    public AppSetIdSignal(Context context, SignalCache signalCache) {
        super(DeviceInfoKey.AppSetIdScopeApp, context, signalCache);
    }
}
