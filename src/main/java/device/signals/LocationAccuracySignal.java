package device.signals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import keys.DeviceInfoKey;
import keys.KeySource;

public class LocationAccuracySignal extends BaseCollector implements PersistentValueStore {
    public final SignalCache cache;
    public final Context context;
    public final KeySource keyProvider;
    public final LocationManager locationManager;

    public LocationAccuracySignal(Context context, SignalCache signalCache, LocationManager locationManager, KeySource keySource) {
        super(DeviceInfoKey.h0);
        this.context = context;
        this.cache = signalCache;
        this.locationManager = locationManager;
        this.keyProvider = keySource;
    }

    @Override
    public String collect() {
        try {
            String accuracy = (String) readCached(this.keyProvider.getKey());

            // A cached value is returned unless the location manager reports an available provider
            if (accuracy == null || (this.locationManager != null && LocationUtils.isGpsProviderAvailable(this.locationManager))) {
                if (!PermissionChecker.hasPermission(this.context, AndroidPermission.ACCESS_FINE_LOCATION.getName())) {
                    throw new SignalException("permission ACCESS_FINE_LOCATION was not granted");
                } else if (this.locationManager == null) {
                    throw new SignalException("mLocationManager == null");
                } else {
                    Location bestLastLocation = LocationUtils.getBestLastLocation(this.locationManager);
                    if (bestLastLocation == null) {
                        throw new SignalException("bestLocation == null");
                    }
                    accuracy = String.valueOf(Math.round(bestLastLocation.getVerticalAccuracyMeters()));
                    cacheValue(accuracy);
                }
            }
            return accuracy;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public SignalCache getCache() {
        return this.cache;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
