package device.signals;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class BitFlagRegistry {

    public final HashMap<String, Long> flags = new HashMap<>();

    public void addFlag(String eventTypeName) {
        // Each new name takes the next bit, so the first name is 1 and the second is 2; a name
        // already registered keeps its bit.
        flags.putIfAbsent(eventTypeName, (1L << flags.size()));
    }

    public Long getFlag(String eventTypeName) {
        return flags.get(eventTypeName);
    }

    public Long combineFlags(List<String> events) {
        Long eventFlags = 0L;
        for (String eventName : events) {
            try {
            // Unboxing a null flag throws, so unknown names are skipped.
            eventFlags |= getFlag(eventName);
            } catch (NullPointerException e) {
            }
        }
        return eventFlags;
    }

    public List<String> flagNames() {
        // Names come back in HashMap order, not the order they were added.
        return new LinkedList<>(flags.keySet());
    }
}
