package device.signals;

import android.telephony.CellIdentityTdscdma;

public abstract class CellTdscdmaReader {

    public static int readCid(CellIdentityTdscdma tdscdma) {
        // CellIdentityTdscdma requires API 28.
        return tdscdma.getCid();
    }

}
