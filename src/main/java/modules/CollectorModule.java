/*
 * Builds a CollectorSet by passing the map of collector providers, keyed by string, straight to
 * its constructor.
 */
package modules;

import java.util.Map;

import javax.inject.Provider;

import device.signals.BaseCollector;
import device.signals.CollectorSet;

public final class CollectorModule {
    public static CollectorSet provideCollectorSet(Map<String, Provider<BaseCollector>> collectors) {
        return new CollectorSet(collectors);
    }
}
