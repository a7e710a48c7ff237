/*
 * Returns the user-visible Android release string, for example "14".
 */
package device.signals;

import android.os.Build;

public abstract class OsVersionReader {
    public static String readVersion() {
        return Build.VERSION.RELEASE;
    }
}
