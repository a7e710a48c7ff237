package mb;

import android.content.Context;

import device.signals.AppComponents;
import device.signals.BaseCollector;
import device.signals.CallStateCallbacks;
import device.signals.PermissionDeniedException;
import device.signals.SignalSourceComponent;
import device.signals.ProviderComponent;
import device.signals.ScreenCaptureMonitor;
import device.signals.ServiceContext;
import modules.CollectorModule;
import modules.ProviderModule;

import javax.inject.Provider;

/**
 * Holds the device-signal registry that SDK setup starts, and the provider component built on it.
 */
public final class DependencyHolder {
    public static final DependencyHolder registry = new DependencyHolder();

    public volatile ServiceContext serviceContext;
    public volatile SignalSourceComponent provider;

    public static DependencyHolder registry() {
        return registry;
    }

    public static SignalSourceComponent provider() {
        return registry.provider;
    }

    /**
     * Registers the collectors once, starts those that listen for events, and builds the provider.
     */
    public synchronized void init(Context context) {
        if (serviceContext != null) {
            return;
        }
        serviceContext = new ServiceContext(context.getApplicationContext());
        AppComponents components = (AppComponents) serviceContext.getService(AppComponents.class);
        for (Provider<BaseCollector> collector : components.getConfig().getCollectors().values()) {
            if (collector.get() instanceof CallStateCallbacks) {
                ((CallStateCallbacks) collector.get()).registerReceiver();
            }
        }
        try {
            ScreenCaptureMonitor.start(serviceContext);
        } catch (PermissionDeniedException ignored) {
            // without the permission the screenshot counter answers "not started"
        }
        provider = ProviderComponent.builder()
            .appComponents(components)
            .collectorModule(new CollectorModule())
            .providerModule(new ProviderModule())
            .build();
    }
}
