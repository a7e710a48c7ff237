package device.signals;

import android.content.Intent;

public class TimeEventFilter extends BitFlagRegistry {

    /**
     * Bits follow the order of the calls: TIME_TICK is 1, TIME_CHANGED is 2, and SHUTDOWN is 1 <<
     * 15. Reordering the calls changes every combined mask.
     */
    public TimeEventFilter() {
        addFlag(Intent.ACTION_TIME_TICK);
        addFlag(Intent.ACTION_TIME_CHANGED);
        addFlag(Intent.ACTION_TIMEZONE_CHANGED);
        addFlag(Intent.ACTION_BOOT_COMPLETED);
        addFlag(Intent.ACTION_PACKAGE_ADDED);
        addFlag(Intent.ACTION_PACKAGE_CHANGED);
        addFlag(Intent.ACTION_PACKAGE_REMOVED);
        addFlag(Intent.ACTION_PACKAGE_RESTARTED);
        addFlag(Intent.ACTION_PACKAGE_DATA_CLEARED);
        addFlag(Intent.ACTION_PACKAGES_SUSPENDED);
        addFlag(Intent.ACTION_PACKAGES_UNSUSPENDED);
        addFlag(Intent.ACTION_UID_REMOVED);
        addFlag(Intent.ACTION_BATTERY_CHANGED);
        addFlag(Intent.ACTION_POWER_CONNECTED);
        addFlag(Intent.ACTION_POWER_DISCONNECTED);
        addFlag(Intent.ACTION_SHUTDOWN);
    }

}
