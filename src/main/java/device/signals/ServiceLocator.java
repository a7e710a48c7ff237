package device.signals;

public interface ServiceLocator {
    Object getService(Class cls);
    ValueProvider2 getProvider(Class cls);
}
