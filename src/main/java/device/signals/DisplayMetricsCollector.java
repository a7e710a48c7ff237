/*
 * Reads the display metrics of the context's resources. Under the DisplayMetrics key it reports
 * only those of Density, DensityDpi and ScaledDensity whose flags are set.
 */
package device.signals;

import android.content.Context;
import android.util.DisplayMetrics;

import device.info.DeviceInfoKey;
import device.payload.MetricMap;

import java.util.Set;

public class DisplayMetricsCollector extends BaseCollector {
    public final Set<DeviceInfoKey> flags;
    public final Context context;

    public DisplayMetricsCollector(Set<DeviceInfoKey> flags, Context context) {
        super(DeviceInfoKey.DisplayMetrics);
        this.flags = flags;
        this.context = context;
    }

    @Override
    public MetricMap gather() {
        // With none of the three flags set, the map is returned empty.
        MetricMap response = new MetricMap();

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        if (flags.contains(DeviceInfoKey.Density)) {
            // Entry names are literal strings that match the flag names.
            response.put("Density", metrics.density);
        }

        if (flags.contains(DeviceInfoKey.DensityDpi)) {
            response.put("DensityDpi", metrics.densityDpi);
        }
        if (flags.contains(DeviceInfoKey.ScaledDensity)) {
            response.put("ScaledDensity", metrics.scaledDensity);
        }

        return response;
    }
}
