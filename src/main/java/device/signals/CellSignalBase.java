/*
 * Gives subclasses a CellReading for every cell the telephony manager reports, serving or not,
 * cached under the collector's key. readDeviceInfos first asks the SignalCache for a value no
 * older than SignalSettings.cellCacheMillis and queries telephony only on a miss. Every failure on
 * that path is reported through SignalReporter and surfaces as SignalException.
 */
package device.signals;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import device.info.DeviceInfoKey;

/**
 * Reads the cells around the device; a reading is reused for the time the settings give.
 */
public abstract class CellSignalBase extends BaseCollector {
    public final Context context;
    public final SignalCache signalCache;
    public final SignalSettings signalSettings;
    public final SignalReporter signalReporter;

    public CellSignalBase(Context context, DeviceInfoKey key, SignalCache signalCache,
                          SignalSettings signalSettings, SignalReporter signalReporter) {
        super(key);
        this.context = context;
        this.signalCache = signalCache;
        this.signalSettings = signalSettings;
        this.signalReporter = signalReporter;
    }

    @SuppressWarnings("unchecked")
    public List<DeviceInfoSource> readDeviceInfos() {
        // The cast assumes the entry under this key is the ArrayList written below.
        ArrayList<DeviceInfoSource> cached = (ArrayList<DeviceInfoSource>) signalCache.getIfFresh(getKey(), signalSettings.cellCacheMillis);
        if (cached != null) {
            return cached;
        }
        try {
            // Checked before telephony is touched, so a denied call caches nothing and the next
            // call checks again.
            if (!PermissionUtils.isGranted(context, AndroidPermission.ACCESS_FINE_LOCATION.getName())) {
                throw new SignalException("permission ACCESS_FINE_LOCATION was not granted");
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                throw new SignalException("mTelephonyManager == null");
            }
            ArrayList<DeviceInfoSource> readings = new ArrayList<>();
            List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
            // A null cell list still yields an empty list, and that list is cached, so callers get
            // an empty result for the whole cache period.
            if (cellInfos != null) {
                for (CellInfo cellInfo : cellInfos) {
                    readings.add(new CellReading(cellInfo, context, telephonyManager));
                }
            }
            signalCache.put(getKey(), readings);
            return readings;
        } catch (SecurityException e) {
            signalReporter.report(getKey(), e);
            throw new SignalException(e.getMessage());
        } catch (SignalException e) {
            signalReporter.report(getKey(), e);
            throw e;
        }
    }
}
