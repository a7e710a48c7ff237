/*
 * Declares a single int-returning getValue; implementers decide what it holds.
 */
package device.signals;

public interface ValueProvider {
    int getValue();
}
