package device.signals;

import android.content.Context;

import core.SignalSource;
import modules.CollectorModule;
import modules.ProviderModule;

public final class ProviderComponent implements PollingSignal {
    public final AppComponents components;

    public ProviderComponent(AppComponents components, CollectorModule collectorModule, ProviderModule providerModule) {
        this.components = components;
    }

    /**
     * build() requires all three of components, collector module and provider module to be set.
     */
    public static ProviderComponent.Builder builder() {
        return new ProviderComponent.Builder();
    }

    @Override
    public SignalSource signalSource() {
        // R6.h_2.c is given the component context with the message it uses for a null value.
        return SignalSourceFactory.create((Context) R6.h_2.c(components.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        public AppComponents components;
        public CollectorModule collectorModule;
        public ProviderModule providerModule;

        public Builder() {
        }

        public PollingSignal build() {
            // Each field is passed to R6.h_2.a with its class before construction.
            R6.h_2.a(this.components, AppComponents.class);
            R6.h_2.a(this.collectorModule, CollectorModule.class);
            R6.h_2.a(this.providerModule, ProviderModule.class);
            return new ProviderComponent(this.components, this.collectorModule, this.providerModule);
        }

        public Builder appComponents(AppComponents components) {
            // Setters pass each argument through R6.h_2.b and return the builder for chaining.
            this.components = (AppComponents) R6.h_2.b(components);
            return this;
        }

        public Builder providerModule(ProviderModule providerModule) {
            this.providerModule = (ProviderModule) R6.h_2.b(providerModule);
            return this;
        }

        public Builder collectorModule(CollectorModule collectorModule) {
            this.collectorModule = (CollectorModule) R6.h_2.b(collectorModule);
            return this;
        }
    }
}
