/*
 * Supplies a SignalSource for Dagger. get reads a Context from the injected provider and passes it
 * to create. create asks ProviderModule for the source and throws if the result is null.
 */
package device.signals;

import android.content.Context;

import javax.inject.Provider;

import core.SignalSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import modules.ProviderModule;

public final class SignalSourceFactory implements Factory<SignalSource> {
    public final Provider<Context> contextProvider;

    public SignalSourceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SignalSource create(Context context) {
        return Preconditions.checkNotNull(ProviderModule.provideSignalSource(context),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SignalSource get() {
        return create(contextProvider.get());
    }
}
