/*
 * Formats the display metrics of the context's resources as width x height in pixels, for example
 * "1080x2340".
 */
package device.signals;

import android.content.Context;
import android.util.DisplayMetrics;

import device.info.DeviceInfoKey;

/**
 * The screen size in pixels, "width x height".
 */
public class ScreenSizeCollector extends BaseCollector {
    public final Context context;

    public ScreenSizeCollector(Context context) {
        super(DeviceInfoKey.ScreenSize);
        this.context = context;
    }

    @Override
    public String collect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The metrics follow the resources' current orientation, so width and height swap when the
        // device rotates.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
