package app.resources

import android.content.Context
import android.content.pm.PackageManager

internal class AppLabelResolver(private val context: Context) {
    /**
     * Get app label
     * @param packageName package name
     * @return app label, or null if the package is not found
     */
    fun getAppLabel(packageName: String): String? = try {
        val packageManager = context.packageManager
        packageManager
            .getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA))
            .toString()
    } catch (e: PackageManager.NameNotFoundException) {
        // Only an unknown package yields null. Any other exception propagates to the caller.
        null
    }
}
