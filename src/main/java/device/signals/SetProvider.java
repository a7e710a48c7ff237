package device.signals;

import java.util.Set;

/**
 * A raw Set, so callers must cast its elements themselves.
 */
public interface SetProvider {
    Set getSet();
}
