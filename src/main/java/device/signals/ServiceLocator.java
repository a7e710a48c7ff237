/*
 * Looks up a service instance or a ServiceProvider by class.
 */
package device.signals;

public interface ServiceLocator {
    Object getService(Class cls);
    ServiceProvider getProvider(Class cls);
}
