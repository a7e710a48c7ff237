/*
 * Lazily creates one SharedComponentImpl and hands the same instance to each caller.
 */
package device.signals;

public abstract class InstanceProvider {
    public static SharedComponentImpl instance;

    /**
     * The method and the block both lock the class, so concurrent first calls through here cannot
     * create two instances.
     */
    public static synchronized SharedComponent getInstance() {
        SharedComponent sharedComponent;
        synchronized (InstanceProvider.class) {
            if (instance == null) {
                instance = new SharedComponentImpl();
            }
            sharedComponent = instance;
        }
        return sharedComponent;
    }
}
