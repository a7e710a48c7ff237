package device.signals;

import android.content.Context;
import android.provider.Settings;

import device.info.DeviceInfoKey;
import device.payload.MetricMap;

public class AccessibilityServicesProvider extends BaseCollector {

    public final Context context;

    public AccessibilityServicesProvider(Context context) {
        super(DeviceInfoKey.AccessibilityServices);
        this.context = context;
    }

    /**
     * The base result starts as an empty map and is filled in getResult.
     */
    @Override
    public MetricMap collect() {
        return new MetricMap();
    }

    @Override
    public MetricMap getResult() throws StateException {
        // A null map from the base class is returned as is.
        final MetricMap metricMap = (MetricMap) super.getResult();
        if (metricMap != null) {
            try {
                final boolean accessibilityEnabled = isAccessibilityEnabled();
                String packagesList = null;
                if (accessibilityEnabled) {
                    // The setting holds the enabled service components separated by ':'.
                    packagesList = enabledServices();
                    // Only values longer than 300 characters are shortened.
                    if (packagesList != null && packagesList.length() > StringUtils.MAX_LENGTH) {
                        packagesList = StringUtils.truncateAtSeparator(packagesList, ":");
                    }
                }

                metricMap.put("enabled", accessibilityEnabled);
                // "packages" is written only when accessibility is enabled and the list is not
                // empty.
                if (StringUtils.isNotEmpty(packagesList)) {
                    metricMap.put("packages", packagesList);
                }

            } catch (Settings.SettingNotFoundException e) {
                // A missing ACCESSIBILITY_ENABLED setting surfaces as StateException.
                throw new StateException(e.getMessage());
            }
        }
        return metricMap;
    }

    private boolean isAccessibilityEnabled() throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
            Settings.Secure.ACCESSIBILITY_ENABLED) == 1;
    }

    private String enabledServices() {
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

}
