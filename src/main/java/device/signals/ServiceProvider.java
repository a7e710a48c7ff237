package device.signals;

/**
 * Gives a value when asked.
 */
public interface ServiceProvider {
    Object getValue();
}
