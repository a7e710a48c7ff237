/*
 * Binds IdSignalBase to the app-scoped app set ID key and passes the context and cache through.
 */
package device.signals;

import android.content.Context;

import device.info.DeviceInfoKey;

public class AppSetIdSignal extends IdSignalBase {
    public AppSetIdSignal(Context context, SignalCache signalCache) {
        super(DeviceInfoKey.AppSetIdScopeApp, context, signalCache);
    }
}
