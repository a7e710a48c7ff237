/*
 * Reports the type of the first cell reading from CellSignalBase as the cellular signal type, and
 * fails when there are no readings.
 */
package device.signals;

import android.content.Context;

import device.info.DeviceInfoKey;

import java.util.List;

public class CellTypeSignal extends CellSignalBase {
    public CellTypeSignal(Context context, SignalCache signalCache, SignalSettings signalSettings, SignalReporter signalReporter) {
        super(context, DeviceInfoKey.AgentSignalTypeCellular, signalCache, signalSettings, signalReporter);
    }

    @Override
    public String collect() {
        try {
            List<DeviceInfoSource> readings = readDeviceInfos();

            if (readings.isEmpty()) {
                throw new SignalException("Could not get the cell type of the network");
            }
            // Only the first reading counts, so with several cells the order from readDeviceInfos
            // decides the reported type.
            return readings.get(0).getType();
        } catch (Throwable throwable) {
            // The original throwable is passed on unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
