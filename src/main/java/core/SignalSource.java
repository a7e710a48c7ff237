/*
 * Builds one MetricMap by asking every collector provider in the CollectorSet for a collector and
 * storing its result under that collector's key name. A null result leaves the key out. An
 * ApiException stores the exception's fallback value instead, when the key allows it.
 */
package core;

import java.io.Serializable;
import java.util.Map;

import javax.inject.Provider;

import device.info.DeviceInfoKey;
import device.payload.MetricMap;
import device.signals.ApiException;
import device.signals.BaseCollector;
import device.signals.CollectorSet;

/**
 * Runs every registered collector and gathers their values into one map, keyed by their keys.
 */
public final class SignalSource {
    public final CollectorSet collectorSet;

    public SignalSource(CollectorSet collectorSet) {
        this.collectorSet = collectorSet;
    }

    public MetricMap collect() {
        MetricMap values = new MetricMap();
        // Values are keyed by the collector's DeviceInfoKey name, not by this map's own key, so
        // two collectors with the same DeviceInfoKey leave only the later one's value.
        for (Map.Entry<String, Provider<BaseCollector>> entry : collectorSet.getCollectors().entrySet()) {
            BaseCollector collector = entry.getValue().get();
            DeviceInfoKey key = collector.getKey();
            try {
                Serializable value = collector.getResult();
                if (value != null) {
                    values.put(key.name(), value);
                }
            } catch (ApiException e) {
                // keepOnError returns true for every DeviceInfoKey, so each ApiException leaves
                // its code, or its message when the code is empty.
                if (key.keepOnError()) {
                    values.put(key.name(), e.fallbackValue(key));
                }
            }
        }
        return values;
    }
}
