package device.signals;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;

import device.info.DeviceInfoKey;

public class LocationStatusProvider
    extends BaseCollector {

    public final LocationManager locationManager;
    public final Context context;

    public LocationStatusProvider(Context context, LocationManager locationManager) {
        super(DeviceInfoKey.GpsState);
        this.context = context;
        this.locationManager = locationManager;
    }

    @Override
    public String collect() {
        // "1" means neither fine nor coarse location permission is granted.
        if (!PermissionUtils.isGranted(context, AndroidPermission.ACCESS_FINE_LOCATION.getName()) && !PermissionUtils.isGranted(context, AndroidPermission.ACCESS_COARSE_LOCATION.getName())) {
            return "1";
        } else {
            if (locationManager == null) {
                // "4" means no location manager or no GPS provider.
                return "4";
            } else {
                String value;
                try {
                    // the result is not used; only a missing GPS provider reports "4"
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    value = "0";

                    final LocationProvider provider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
                    if (provider == null) {
                        value = "4";
                    }

                } catch (Exception e) {
                    // Any failure while checking the provider also reports "4".
                    value = "4";
                }

                return value;
            }
        }
    }
}
