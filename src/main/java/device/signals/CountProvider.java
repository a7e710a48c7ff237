/*
 * Declares a single int-returning getCount; implementers define what is counted.
 */
package device.signals;

public interface CountProvider {
    int getCount();
}
