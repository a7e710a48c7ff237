/*
 * Reports as a Boolean whether the GPS location provider is enabled. Throws SignalException when
 * no LocationManager was supplied.
 */
package device.signals;

import android.location.LocationManager;

import device.info.DeviceInfoKey;

public class GpsStatusCollector extends BaseCollector {
    public final LocationManager locationManager;

    public GpsStatusCollector(LocationManager locationManager) {
        super(DeviceInfoKey.GpsStatus);
        this.locationManager = locationManager;
    }

    @Override
    public Boolean collect() {
        // The manager comes from getSystemService in ServiceComponent, which can return null.
        if (locationManager == null) {
            throw new SignalException("mLocationManager == null");
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
