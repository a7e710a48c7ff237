package device.payload;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One record of collected values, by name.
 */
public class MetricMap extends HashMap<String, Serializable> {
}
