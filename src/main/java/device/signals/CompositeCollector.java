/*
 * Merges the results of sub-collectors, chosen by flags, into one MetricMap reported under the
 * NetworkInfo key. The constructor fixes which of the Ip, UserAgent, Locale and ScreenSize
 * collectors take part. collect runs them in that order and keys each result by its DeviceInfoKey
 * name.
 */
package device.signals;

import device.info.DeviceInfoKey;
import device.payload.MetricMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CompositeCollector extends BaseCollector {
    public final List<BaseCollector> collectors = new ArrayList();

    public CompositeCollector(Set<DeviceInfoKey> flags, IpCollector ipCollector, UserAgentCollector userAgentCollector,
                              LocaleCollector localeCollector, ScreenSizeCollector screenSizeCollector) {
        super(DeviceInfoKey.NetworkInfo);
        if (flags.contains(DeviceInfoKey.Ip)) {
            this.collectors.add(ipCollector);
        }
        if (flags.contains(DeviceInfoKey.UserAgent)) {
            collectors.add(userAgentCollector);
        }
        if (flags.contains(DeviceInfoKey.Locale)) {
            collectors.add(localeCollector);
        }
        if (flags.contains(DeviceInfoKey.ScreenSize)) {
            collectors.add(screenSizeCollector);
        }
    }

    @Override
    public MetricMap gather() {
        return new MetricMap();
    }

    @Override
    public MetricMap collect() {
        MetricMap response = (MetricMap) super.collect();
        // A null base result ends collection before any sub-collector runs.
        if (response == null) {
            return null;
        }
        for (BaseCollector collector : this.collectors) {
            DeviceInfoKey key = collector.getKey();
            String name = key.name();
            try {
                Serializable collected = collector.collect();
                if (collected != null) {
                    response.put(name, collected);
                } else {
                    // A null result removes the entry rather than storing null.
                    response.remove(name);
                }
            } catch (ApiException apiException) {
                // Only ApiException is handled here. Keys marked keepOnError store the exception's
                // fallback value, other keys drop the entry, and any other exception propagates
                // out of collect.
                if (key.keepOnError()) {
                    response.put(name, apiException.fallbackValue(key));
                } else {
                    response.remove(name);
                }
            }
        }
        return response;
    }
}
