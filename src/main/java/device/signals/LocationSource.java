/*
 * Builds a LocationRequest bound to a LocationCallback; the request class adds nothing beyond
 * Runnable.
 */
package device.signals;

import device.info.LocationCallback;

public interface LocationSource {
    LocationRequest createRequest(LocationCallback callback);

    abstract class LocationRequest implements Runnable {
    }
}
