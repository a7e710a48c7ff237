/*
 * Static helpers over LocationManager: one picks the newest cached fix across all providers, and
 * the other tells whether GPS exists and is switched on.
 */
package device.signals;

import android.location.Location;
import android.location.LocationManager;

public abstract class LocationUtils {
    // The newest last known location over all providers; null without permission or fix
    public static Location getBestLastLocation(LocationManager locationManager) {
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Compares fix times only. With equal times, the provider listed earlier stays.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        return best;
    }

    public static boolean isGpsProviderAvailable(LocationManager locationManager) {
        // The contains check comes first, so isProviderEnabled is asked only about a provider the
        // manager lists.
        return locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
            && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
