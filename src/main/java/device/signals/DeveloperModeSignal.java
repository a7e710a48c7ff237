/*
 * Reads the secure developer-options setting and returns it when it is 0 or 1, rejecting any other
 * stored value.
 */
package device.signals;

import android.content.Context;
import android.provider.Settings;

import device.info.DeviceInfoKey;

public class DeveloperModeSignal extends BaseCollector {
    public final Context context;

    public DeveloperModeSignal(Context context) {
        super(DeviceInfoKey.DeveloperTools);
        this.context = context;
    }

    @Override
    public Integer collect() {
        try {
            // Defaults to 0 when the setting is absent, so a device where it was never set reports
            // 0.
            int state = Settings.Secure.getInt(this.context.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
            // A value outside 0 and 1, such as 2, becomes a StateException instead of being
            // returned.
            if (state == 1 || state == 0) {
                return state;
            }
            throw new StateException("Unknown result state: " + state);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
