/*
 * Empty interface that declares no methods.
 */
package device.signals;

public interface SignalCollector {
}
