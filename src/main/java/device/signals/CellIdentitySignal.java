/*
 * Takes the current cell readings from CellSignalBase and turns each one into a MetricMap record,
 * returning them as a MetricMapList under the cell identities key. Operator codes that are absent
 * are left out of a record. An empty reading list is reported as a SignalException rather than
 * returned.
 */
package device.signals;

import android.content.Context;

import device.info.DeviceInfoKey;
import device.payload.MetricMap;
import device.payload.MetricMapList;

import java.util.Iterator;
import java.util.List;

public class CellIdentitySignal extends CellSignalBase {
    public CellIdentitySignal(Context context, SignalCache signalCache, SignalSettings signalSettings, SignalReporter signalReporter) {
        super(context, DeviceInfoKey.CellIdentities, signalCache, signalSettings, signalReporter);
    }

    /**
     * Builds one record per reading; type, time, serving flag and level are always put, while the
     * MCC and MNC go through putIfPresent.
     */
    public static MetricMap toRecord(DeviceInfoSource deviceInfoSource) {
        MetricMap record = new MetricMap();
        record.put("type", deviceInfoSource.getType());
        record.put("", deviceInfoSource.getCellId());
        record.put("", deviceInfoSource.getLac());
        putIfPresent(record, "", deviceInfoSource.getMcc());
        putIfPresent(record, "", deviceInfoSource.getMnc());
        record.put("time", deviceInfoSource.getTime());
        record.put("serving", deviceInfoSource.isServing());
        record.put("level", deviceInfoSource.getLevel());
        record.put("", deviceInfoSource.getSignalStrength());
        return record;
    }

    /**
     * Skips a null value, so no entry is created for it.
     */
    public static void putIfPresent(MetricMap record, String key, String value) {
        if (value != null) {
            record.put(key, value);
        }
    }

    @Override
    public MetricMapList collect() {
        try {
            List<DeviceInfoSource> readings = readDeviceInfos();

            // No readings means the cell could not be read, and this is raised as a failure
            // instead of returning an empty list.
            if (readings.isEmpty()) {
                throw new SignalException("Could not get the cell ID of the network");
            }
            // Sized to the reading count, since exactly one record is added per reading, in list
            // order.
            MetricMapList list = new MetricMapList(readings.size());
            Iterator<DeviceInfoSource> it = readings.iterator();
            while (it.hasNext()) {
                list.add(toRecord(it.next()));
            }
            return list;
        } catch (Throwable throwable) {
            // The SignalException above and any other throwable reach the caller as their original
            // type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
