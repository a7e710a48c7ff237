package device.signals;

import events.SignalListener;

public interface PollingSignal extends SignalListener {
}
