/*
 * Gives access to the collector set and the Android Context.
 */
package device.signals;

import android.content.Context;

public interface AppComponents {
    CollectorSet getConfig();

    Context getContext();
}
