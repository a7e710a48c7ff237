/*
 * Reads the location area code from a TD-SCDMA cell identity.
 */
package device.signals;

import android.telephony.CellIdentityTdscdma;

public abstract class TdscdmaUtils {
    public static int readLac(CellIdentityTdscdma cellIdentityTdscdma) {
        return cellIdentityTdscdma.getLac();
    }
}
