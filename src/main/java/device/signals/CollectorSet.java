/*
 * Holds collector providers keyed by DeviceInfoKey name, plus a small service registry. register
 * adds ServiceProvider entries by class, and resolve returns one instance per class by asking the
 * provider once and keeping the result. A class must be registered before it is resolved;
 * otherwise resolveUnscoped calls getValue on a null provider and throws NullPointerException.
 */
package device.signals;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The registered collectors, by key name, and the services registered by class.
 */
public final class CollectorSet {
    public final Map<String, Provider<BaseCollector>> collectors;
    public final Map<Class<?>, ServiceProvider> providers = new HashMap<>();
    public final Map<Class<?>, Object> instances = new HashMap<>();

    public CollectorSet(Map<String, Provider<BaseCollector>> collectors) {
        this.collectors = collectors;
    }

    public Map<String, Provider<BaseCollector>> getCollectors() {
        return collectors;
    }

    public synchronized void register(Map<? extends Class<?>, ? extends ServiceProvider> services) {
        providers.putAll(services);
    }

    /**
     * A null result from the provider is not kept, so the provider is asked again on the next
     * call.
     */
    public synchronized Object resolve(Class cls) {
        Object instance = instances.get(cls);
        if (instance == null) {
            instance = resolveUnscoped(cls);
            instances.put(cls, instance);
        }
        return instance;
    }

    public synchronized ServiceProvider resolveProvider(Class cls) {
        return providers.get(cls);
    }

    /**
     * Bypasses the instance map, so each call asks the provider anew.
     */
    public Object resolveUnscoped(Class cls) {
        return resolveProvider(cls).getValue();
    }
}
