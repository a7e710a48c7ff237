package device.signals;

import android.telephony.CellIdentityNr;

public abstract class NrTacReader {

    /**
     * Requires API 29, where CellIdentityNr was added to the platform.
     */
    public static int readTac(CellIdentityNr nr) {
        return nr.getTac();
    }
}
