/*
 * Reports the cell the device is registered on as a MetricMap holding its type, cell id and area
 * code. collect() needs fine location permission and a telephony manager, and throws
 * SignalException without them. Before returning, it hands the map to store(), the
 * PersistentValueStore hook, and cache() here returns the injected SignalCache.
 */
package device.signals;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

import device.info.DeviceInfoKey;
import device.payload.MetricMap;

/**
 * The serving cell; its reading is kept in the signal cache.
 */
public class CellCollector extends BaseCollector implements PersistentValueStore {
    public final Context context;
    public final SignalCache signalCache;
    public final TelephonyManager telephonyManager;

    public CellCollector(Context context, SignalCache signalCache, TelephonyManager telephonyManager) {
        super(DeviceInfoKey.Cell);
        this.context = context;
        this.signalCache = signalCache;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public MetricMap collect() {
        if (!PermissionUtils.isGranted(context, AndroidPermission.ACCESS_FINE_LOCATION.getName())) {
            throw new SignalException("permission ACCESS_FINE_LOCATION was not granted");
        }
        if (telephonyManager == null) {
            throw new SignalException("mTelephonyManager == null");
        }
        List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
        if (cellInfos != null) {
            for (CellInfo cellInfo : cellInfos) {
                // Only the first registered entry is used. If two cells are registered, as on a
                // dual-SIM device, the one listed first wins.
                if (cellInfo.isRegistered()) {
                    CellReading reading = new CellReading(cellInfo, context, telephonyManager);
                    MetricMap cell = new MetricMap();
                    cell.put("type", reading.getType());
                    cell.put("cid", reading.getCellId());
                    cell.put("lac", reading.getLac());
                    // CellReading also samples memory, Play services and slot data, but only type,
                    // cid and lac go into the stored map.
                    store(cell);
                    return cell;
                }
            }
        }
        // Reached both when getAllCellInfo returns null and when no listed cell is registered, so
        // the two cases give the same exception.
        throw new SignalException("no serving cell");
    }

    @Override
    public SignalCache cache() {
        return signalCache;
    }
}
