/*
 * Wraps a built AppComponent as a ServiceProvider so it can be registered in CollectorSet;
 * getValue returns it unchanged.
 */
package device.signals;

/**
 * Hands out the built component.
 */
public final class DependencyAdapter implements ServiceProvider {
    public final AppComponent component;

    public DependencyAdapter(AppComponent component) {
        this.component = component;
    }

    @Override
    public AppComponent getValue() {
        return component;
    }
}
