/*
 * Turns one CellInfo into string identity fields and signal numbers, branching on the concrete
 * radio technology. The same constructor also samples process memory, the Play services package
 * version, modem count, default data slot, data state and the HTTP agent property. Every value is
 * read once at construction, and the getters return the stored fields, except osName, which
 * returns a constant, and apiLevel, which reads Build. CellCollector and CellSignalBase both build
 * readings this way.
 */
package device.signals;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * One cell the telephony manager reports, with the device data read beside it.
 */
public final class CellReading implements DeviceInfoSource {
    public String type;
    /**
     * cellId, lac, mcc and mnc stay null when the CellInfo is of an unlisted subclass.
     */
    public String cellId;
    public String lac;
    public String mcc;
    public String mnc;
    public Long time;
    public boolean serving;
    /**
     * Boxed so that level and signalStrength can stay null when no CellSignalStrength was found.
     */
    public Integer level;
    public Integer signalStrength;
    public long totalMemory;
    public long reservedMemory;
    public int playServicesVersion;
    public int slotCount;
    public SlotType dataSlot;
    public String connectionState;
    public String userAgent;

    public CellReading(CellInfo cellInfo, Context context, TelephonyManager telephonyManager) {
        CellSignalStrength strength = null;
        // The instanceof chain picks the identity type. Each branch maps that technology's own id
        // and area code onto cellId and lac: CI and TAC for LTE, CID and LAC for GSM and WCDMA.
        if (cellInfo instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) cellInfo).getCellIdentity();
            setIdentity("LTE", id.getCi(), id.getTac(), id.getMccString(), id.getMncString());
            strength = ((CellInfoLte) cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) cellInfo).getCellIdentity();
            setIdentity("GSM", id.getCid(), id.getLac(), id.getMccString(), id.getMncString());
            strength = ((CellInfoGsm) cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) cellInfo).getCellIdentity();
            setIdentity("WCDMA", id.getCid(), id.getLac(), id.getMccString(), id.getMncString());
            strength = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoTdscdma) {
            CellIdentityTdscdma id = ((CellInfoTdscdma) cellInfo).getCellIdentity();
            // For TD-SCDMA, cid and lac come through helper readers instead of direct getters.
            setIdentity("TDSCDMA", CellTdscdmaReader.readCid(id), TdscdmaUtils.readLac(id), id.getMccString(), id.getMncString());
            strength = ((CellInfoTdscdma) cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoNr) {
            // NR bypasses setIdentity because its NCI is a long and would not fit the int
            // parameter. The cast is needed because CellInfoNr declares the general CellIdentity
            // return type.
            CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
            type = "NR";
            cellId = String.valueOf(id.getNci());
            lac = String.valueOf(NrTacReader.readTac(id));
            mcc = id.getMccString();
            mnc = id.getMncString();
            strength = ((CellInfoNr) cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoCdma) {
            CellIdentityCdma id = ((CellInfoCdma) cellInfo).getCellIdentity();
            // CDMA has no cell id or area code, so the base station id and network id take their
            // places, and mcc and mnc stay null.
            setIdentity("CDMA", id.getBasestationId(), id.getNetworkId(), null, null);
            strength = ((CellInfoCdma) cellInfo).getCellSignalStrength();
        } else {
            // For unknown subclasses, ids and strength stay null, but time and serving are still
            // read below.
            type = "UNKNOWN";
        }
        time = cellInfo.getTimestampMillis();
        serving = cellInfo.isRegistered();
        if (strength != null) {
            level = strength.getLevel();
            signalStrength = strength.getDbm();
        }
        // These figures describe this process's Java heap, not the whole device. For example, 64
        // MB total with 20 MB free stores totalMemory 64 MB and reservedMemory 44 MB.
        Runtime runtime = Runtime.getRuntime();
        totalMemory = runtime.totalMemory();
        reservedMemory = runtime.totalMemory() - runtime.freeMemory();
        try {
            // The long version code is cast to int, which keeps only its low 32 bits.
            playServicesVersion = (int) context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks that the package was not found.
            playServicesVersion = -1;
        }
        // Counts active modems, for example 1 in single-SIM mode and 2 in dual-SIM mode.
        slotCount = telephonyManager.getActiveModemCount();
        int slot = SubscriptionManager.getSlotIndex(SubscriptionManager.getDefaultDataSubscriptionId());
        // Slot 0 maps to Primary and slot 1 to Secondary. Any other index, including an invalid
        // one when there is no default data subscription, gives None.
        dataSlot = slot == 0 ? SlotType.Primary : slot == 1 ? SlotType.Secondary : SlotType.None;
        // The data-state constant is kept as its number in string form, for example "2" for
        // DATA_CONNECTED.
        connectionState = String.valueOf(telephonyManager.getDataState());
        // Null when the property is unset.
        userAgent = System.getProperty("http.agent");
    }

    /**
     * Shared by the branches with int ids. An unavailable id such as Integer.MAX_VALUE becomes the
     * string "2147483647", not null.
     */
    private void setIdentity(String type, int cellId, int lac, String mcc, String mnc) {
        this.type = type;
        this.cellId = String.valueOf(cellId);
        this.lac = String.valueOf(lac);
        this.mcc = mcc;
        this.mnc = mnc;
    }

    @Override public long totalMemory() { return totalMemory; }
    @Override public int playServicesVersion() { return playServicesVersion; }
    @Override public String osName() { return "Android"; }
    /**
     * Read from Build at each call, unlike the getters that return fields captured in the
     * constructor.
     */
    @Override public int apiLevel() { return Build.VERSION.SDK_INT; }
    @Override public int slotCount() { return slotCount; }
    @Override public SlotType dataSlot() { return dataSlot; }
    @Override public String connectionState() { return connectionState; }
    @Override public long reservedMemory() { return reservedMemory; }
    @Override public String userAgent() { return userAgent; }
    @Override public String getType() { return type; }
    @Override public String getCellId() { return cellId; }
    @Override public String getLac() { return lac; }
    @Override public String getMcc() { return mcc; }
    @Override public String getMnc() { return mnc; }
    @Override public Long getTime() { return time; }
    @Override public boolean isServing() { return serving; }
    @Override public Integer getLevel() { return level; }
    @Override public Integer getSignalStrength() { return signalStrength; }
}
