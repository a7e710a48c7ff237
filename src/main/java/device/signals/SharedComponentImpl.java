/*
 * Implements SharedComponent without state or methods, since the interface requires none.
 */
package device.signals;

public final class SharedComponentImpl implements SharedComponent {
}
