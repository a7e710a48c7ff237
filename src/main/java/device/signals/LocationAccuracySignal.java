/*
 * Reports the vertical accuracy, in whole metres, of the best last known location. Through
 * PersistentValueStore the value is kept in the signal cache under a key from the KeySource. The
 * stored value is read first, and a new location is read only when nothing is stored or a GPS
 * provider is available. That read needs the fine location permission and a location manager.
 */
package device.signals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import device.info.DeviceInfoKey;
import device.info.KeySource;

public class LocationAccuracySignal extends BaseCollector implements PersistentValueStore {
    /**
     * Returned by cache() so that the PersistentValueStore reads and writes go to this cache.
     */
    public final SignalCache cache;
    public final Context context;
    public final KeySource keyProvider;
    public final LocationManager locationManager;

    public LocationAccuracySignal(Context context, SignalCache signalCache, LocationManager locationManager, KeySource keySource) {
        super(DeviceInfoKey.LocationAccuracy);
        this.context = context;
        this.cache = signalCache;
        this.locationManager = locationManager;
        this.keyProvider = keySource;
    }

    @Override
    public String collect() {
        try {
            // Read under the key source's current key; null means nothing is stored yet.
            String accuracy = (String) getValue(this.keyProvider.getKey());

            // A cached value is returned unless the location manager reports an available provider
            if (accuracy == null || (this.locationManager != null && LocationUtils.isGpsProviderAvailable(this.locationManager))) {
                // The permission is checked before the manager, so a missing permission is
                // reported even when the manager is also null.
                if (!PermissionUtils.isGranted(this.context, AndroidPermission.ACCESS_FINE_LOCATION.getName())) {
                    throw new SignalException("permission ACCESS_FINE_LOCATION was not granted");
                } else if (this.locationManager == null) {
                    throw new SignalException("mLocationManager == null");
                } else {
                    Location bestLastLocation = LocationUtils.getBestLastLocation(this.locationManager);
                    if (bestLastLocation == null) {
                        throw new SignalException("bestLocation == null");
                    }
                    // The float accuracy is rounded to the nearest whole number and kept as text;
                    // e.g. 12.6 metres becomes "13".
                    accuracy = String.valueOf(Math.round(bestLastLocation.getVerticalAccuracyMeters()));
                    // Stored so that a later call with no GPS provider available can return this
                    // value.
                    store(accuracy);
                }
            }
            return accuracy;
        } catch (Throwable throwable) {
            // The original exception reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public SignalCache cache() {
        return this.cache;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
