package device.signals;

import core.SignalSource;
import dagger.internal.Preconditions;
import modules.CollectorModule;
import modules.ProviderModule;

public final class ProviderComponent implements SignalSourceComponent {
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
        // Preconditions.checkNotNull is given the component context with the message it uses for a null value.
        return SignalSourceFactory.create(Preconditions.checkNotNull(components.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        public AppComponents components;
        public CollectorModule collectorModule;
        public ProviderModule providerModule;

        public Builder() {
        }

        public SignalSourceComponent build() {
            // Each field is passed to Preconditions.checkBuilderRequirement with its class before construction.
            Preconditions.checkBuilderRequirement(this.components, AppComponents.class);
            Preconditions.checkBuilderRequirement(this.collectorModule, CollectorModule.class);
            Preconditions.checkBuilderRequirement(this.providerModule, ProviderModule.class);
            return new ProviderComponent(this.components, this.collectorModule, this.providerModule);
        }

        public Builder appComponents(AppComponents components) {
            // Setters pass each argument through Preconditions.checkNotNull and return the builder for chaining.
            this.components = Preconditions.checkNotNull(components);
            return this;
        }

        public Builder providerModule(ProviderModule providerModule) {
            this.providerModule = Preconditions.checkNotNull(providerModule);
            return this;
        }

        public Builder collectorModule(CollectorModule collectorModule) {
            this.collectorModule = Preconditions.checkNotNull(collectorModule);
            return this;
        }
    }
}
