/*
 * Dagger factory that builds a ServiceProvider from the Context and ServiceLocator supplied by its
 * two providers on each get call.
 */
package device.signals;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerFactory implements Factory<ServiceProvider> {
    public final Provider contextProvider;
    public final Provider locatorProvider;

    public ManagerFactory(Provider contextSource, Provider locatorSource) {
        this.contextProvider = contextSource;
        this.locatorProvider = locatorSource;
    }

    public static ManagerFactory create(Provider contextSource, Provider locatorSource) {
        return new ManagerFactory(contextSource, locatorSource);
    }

    /**
     * Delegates to EmptyInfoFactory.create, and Preconditions.checkNotNull turns a null result
     * into a NullPointerException with this message.
     */
    public static ServiceProvider provideManager(Context context, ServiceLocator serviceLocator) {
        return Preconditions.checkNotNull(EmptyInfoFactory.create(context, serviceLocator), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ServiceProvider get() {
        // Both providers are read again on each call, with no caching, and their results are cast
        // to the expected types.
        return provideManager((Context) this.contextProvider.get(), (ServiceLocator) this.locatorProvider.get());
    }
}
