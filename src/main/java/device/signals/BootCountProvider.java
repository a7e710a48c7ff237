package device.signals;

import android.content.Context;
import android.provider.Settings;

import device.info.DeviceInfoKey;

public class BootCountProvider extends BaseCollector {

    public final Context context;

    public BootCountProvider(Context context) {
        super(DeviceInfoKey.BootCount);
        this.context = context;
    }

    @Override
    public Integer collect() throws StateException {
        try {
            // BOOT_COUNT requires API 24.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.BOOT_COUNT);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting is reported as StateException, not as a default value.
            throw new StateException(e.getMessage());
        }
    }
}
