package device.payload;

import java.util.ArrayList;

/**
 * A list of collected records.
 */
public class MetricMapList extends ArrayList<MetricMap> {
    public MetricMapList(int capacity) {
        super(capacity);
    }
}
