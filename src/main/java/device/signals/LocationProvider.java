/*
 * Names the provider, such as "gps" or "network", of the newest last known fix chosen by
 * LocationUtils.getBestLastLocation. Only coarse location permission and a LocationManager are
 * needed. Without either, or when no provider has a fix, collect throws SignalException.
 */
package device.signals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import device.info.DeviceInfoKey;

/**
 * The provider of the newest known location.
 */
public class LocationProvider extends BaseCollector {
    public final Context context;
    public final LocationManager locationManager;

    public LocationProvider(Context context, LocationManager locationManager) {
        super(DeviceInfoKey.LocationProvider);
        this.context = context;
        this.locationManager = locationManager;
    }

    @Override
    public String collect() {
        if (!PermissionUtils.isGranted(context, AndroidPermission.ACCESS_COARSE_LOCATION.getName())) {
            throw new SignalException("permission ACCESS_COARSE_LOCATION was not granted");
        }
        if (locationManager == null) {
            throw new SignalException("mLocationManager == null");
        }
        // The fix is chosen by time, not accuracy, so a newer network fix beats an older GPS fix.
        Location location = LocationUtils.getBestLastLocation(locationManager);
        if (location == null) {
            throw new SignalException("bestLocation == null");
        }
        return location.getProvider();
    }
}
