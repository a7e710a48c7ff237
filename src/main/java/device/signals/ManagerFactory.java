package device.signals;

import android.content.Context;

public final class ManagerFactory implements R6.d_2 {
    public final G7.a_2 contextProvider;
    public final G7.a_2 locatorProvider;

    public ManagerFactory(G7.a_2 contextSource, G7.a_2 locatorSource) {
        this.contextProvider = contextSource;
        this.locatorProvider = locatorSource;
    }

    public static ManagerFactory create(G7.a_2 contextSource, G7.a_2 locatorSource) {
        return new ManagerFactory(contextSource, locatorSource);
    }

    public static ValueProvider2 provideManager(Context context, ServiceLocator serviceLocator) {
        return (ValueProvider2) R6.h_2.c(EmptyInfoFactory.create(context, serviceLocator), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ValueProvider2 get() {
        return provideManager((Context) this.contextProvider.get(), (ServiceLocator) this.locatorProvider.get());
    }
}
