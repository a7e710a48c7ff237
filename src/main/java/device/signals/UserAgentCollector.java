/*
 * Reports the http.agent system property under the UserAgent key; this is null when the property
 * is unset.
 */
package device.signals;

import device.info.DeviceInfoKey;

public class UserAgentCollector extends BaseCollector {
    public UserAgentCollector() {
        super(DeviceInfoKey.UserAgent);
    }

    @Override
    public String collect() {
        return System.getProperty("http.agent");
    }
}
