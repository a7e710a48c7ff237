/*
 * A Context wrapper that builds its dependency graph on construction and answers service lookups
 * from it. A lazily created DependencyAdapter wraps a ServiceComponent built with this context.
 * createInjector takes the adapter's CollectorSet and registers the adapter under
 * AppComponents.class, and each lookup then delegates to that set.
 */
package device.signals;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Collections;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public class ServiceContext extends ContextWrapper implements ServiceLocator {
    /**
     * DoubleCheck makes createComponent run at most once, on the first get.
     */
    public final DoubleCheck componentProvider;
    public final CollectorSet injector;

    public ServiceContext(Context context) {
        super(context);
        this.componentProvider = (DoubleCheck) DoubleCheck.provider((Provider<DependencyAdapter>) () -> createComponent());
        // Must come after the provider assignment, because createInjector reads componentProvider
        // and would otherwise find it null.
        this.injector = createInjector();
    }

    @Override
    public Object getService(Class cls) {
        return this.injector.resolve(cls);
    }

    @Override
    public ServiceProvider getProvider(Class cls) {
        return this.injector.resolveProvider(cls);
    }

    public Object getUnscoped(Class cls) {
        return this.injector.resolveUnscoped(cls);
    }

    public final DependencyAdapter createComponent() {
        return new DependencyAdapter(ServiceComponent.builder().appContext(this).build());
    }

    public final CollectorSet createInjector() {
        DependencyAdapter dependencyAdapter = (DependencyAdapter) this.componentProvider.get();
        CollectorSet accessor = dependencyAdapter.getValue().getConfig();
        // Makes lookups of AppComponents resolve to this same adapter.
        accessor.register(Collections.singletonMap(AppComponents.class, dependencyAdapter));
        return accessor;
    }
}
