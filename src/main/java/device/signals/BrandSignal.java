/*
 * Reports the device brand, taken from either the model or the manufacturer and capitalised.
 */
package device.signals;

import android.os.Build;

import device.info.DeviceInfoKey;

import java.util.Locale;

public class BrandSignal extends BaseCollector {
    public BrandSignal() {
        super(DeviceInfoKey.AgentBrand);
    }

    @Override
    public String collect() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        Locale locale = Locale.ROOT;

        // The prefix test ignores case under the root locale; e.g. manufacturer "nokia" with model
        // "Nokia 3.4" returns the model, while model "TA-1288" returns the manufacturer.
        if (model.toLowerCase(locale).startsWith(manufacturer.toLowerCase(locale))) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer);
        }
    }
}
