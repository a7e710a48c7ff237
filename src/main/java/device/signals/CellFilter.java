/*
 * Predicate that decides whether a single DeviceInfoSource reading is accepted.
 */
package device.signals;

public interface CellFilter {
    boolean matches(DeviceInfoSource deviceInfoSource);
}
