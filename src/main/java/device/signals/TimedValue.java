package device.signals;

import java.io.Serializable;

/**
 * A value together with the time it was taken, defaulting to now.
 */
public final class TimedValue {

    public TimedValue(Serializable value) {
        this.value = value;
        this.timestamp = System.currentTimeMillis();
    }

    public TimedValue(Serializable value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public final Serializable value;
    public final long timestamp;

    public Serializable getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }


    /**
     * Equality and hash use only the value, so readings of the same value at different times are
     * equal. The value must not be null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TimedValue that = (TimedValue) obj;

        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
