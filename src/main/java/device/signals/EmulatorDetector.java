/*
 * Checks Build fields, the radio version and the battery for signs of an emulator, and combines
 * the results into bit flags.
 */
package device.signals;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

public abstract class EmulatorDetector {
    public static boolean isGenymotion() {
        return Build.MANUFACTURER.contains("Genymobile") && Build.HARDWARE.contains("");
    }

    public static boolean isGoogleEmulator() {
        // The Google emulator test requires all three Build fields to match.
        return Build.MANUFACTURER.contains("Google") && Build.HARDWARE.contains("ranchu") && Build.BOARD.contains("goldfish");
    }

    public static boolean hasNoRadio() {
        // An empty baseband version is read as no radio.
        return Build.getRadioVersion().isEmpty();
    }

    public static int getBatteryCapacity(Context context) {
        return ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isBatteryUnavailable(Context context) {
        // Short-circuits, so the battery service is only queried when a radio version exists; a
        // capacity of 0 or below counts as unavailable.
        return hasNoRadio() || getBatteryCapacity(context) <= 0;
    }

    // Bit flags: 2 for the Google emulator, 4 for Genymotion, 1 for no radio or no battery capacity
    public static int getEmulatorFlags(Context context) {
        int flags = 0;
        if (isGoogleEmulator()) {
            flags |= 2;
        }
        if (isGenymotion()) {
            flags |= 4;
        }
        // Example: a Google emulator with no radio gives 2 | 1 = 3, and Genymotion with a radio
        // and battery capacity gives 4.
        return isBatteryUnavailable(context) ? flags | 1 : flags;
    }
}
