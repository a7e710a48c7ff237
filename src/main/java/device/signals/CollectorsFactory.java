/*
 * Dagger factory that builds a CollectorSet from a map of named collector providers by delegating
 * to CollectorModule.provideCollectorSet. get resolves the injected map provider and calls the
 * module method anew on every call.
 */
package device.signals;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import modules.CollectorModule;

public final class CollectorsFactory implements Factory<CollectorSet> {
    public final Provider<Map<String, Provider<BaseCollector>>> provider;

    public CollectorsFactory(Provider<Map<String, Provider<BaseCollector>>> provider) {
        this.provider = provider;
    }

    public static CollectorsFactory create(Provider<Map<String, Provider<BaseCollector>>> provider) {
        return new CollectorsFactory(provider);
    }

    public static CollectorSet provideCollectors(Map<String, Provider<BaseCollector>> map) {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null.
        return Preconditions.checkNotNull(CollectorModule.provideCollectorSet(map),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CollectorSet get() {
        return provideCollectors(provider.get());
    }
}
