/*
 * Pairs five platform permissions with their Manifest.permission strings.
 */
package device.signals;

import android.Manifest;

public enum AndroidPermission {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    DETECT_SCREEN_CAPTURE(Manifest.permission.DETECT_SCREEN_CAPTURE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE);

    /**
     * This field differs from the enum's name(): for ACCESS_FINE_LOCATION, name() gives the
     * constant's name while getName() gives the Manifest.permission string.
     */
    public final String name;

    AndroidPermission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
