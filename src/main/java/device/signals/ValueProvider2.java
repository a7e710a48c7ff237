package device.signals;

/**
 * Gives a value when asked.
 */
public interface ValueProvider2 {
    Object getValue();
}
