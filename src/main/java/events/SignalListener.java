package events;

import core.SignalSource;

/**
 * Hands out the source of the collected device signals.
 */
public interface SignalListener {
    SignalSource signalSource();
}
