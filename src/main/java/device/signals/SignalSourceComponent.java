/*
 * Marks a SignalListener type that adds no members of its own.
 */
package device.signals;

import events.SignalListener;

public interface SignalSourceComponent extends SignalListener {
}
