/*
 * Returns the JVM default locale as a BCP 47 tag, for example "en-US".
 */
package device.signals;

import java.util.Locale;

import device.info.DeviceInfoKey;

public class LocaleCollector extends BaseCollector {
    public LocaleCollector() {
        super(DeviceInfoKey.Locale);
    }

    @Override
    public String collect() {
        return Locale.getDefault().toLanguageTag();
    }
}
