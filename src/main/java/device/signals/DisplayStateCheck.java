package device.signals;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

public abstract class DisplayStateCheck {

    /**
     * Returns false when either service is missing or there are no displays.
     */
    public static boolean isScreenOnAndUnlocked(Context context) {

        boolean screenOn = false;

        final DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        final KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (dm == null || km == null) {
            return false; // don't do anything if we can't see the keyguard or display state
        }

        for (Display display : dm.getDisplays()) {
            // Any state other than STATE_OFF, including doze, counts as on.
            if (display.getState() != Display.STATE_OFF) {
                screenOn = true;
                break;
            }
        }

        if (screenOn) {
            // The keyguard is checked only once some display is on.
            screenOn = !km.isKeyguardLocked();
        }

        return screenOn;
    }
}
