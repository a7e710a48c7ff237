/*
 * Resolves a named subdirectory under the app's first external files directory, creating it if it
 * does not exist yet.
 */
package app.log

import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File

class ExternalStorageDir(
    val context: Context,
) {

    val externalDir: File
        get() = ContextCompat.getExternalFilesDirs(context, null).first()

    fun getDirectory(directory: String = "SDK_logs"): File {
        val dir = File(externalDir, directory)
        return dir.ensureDir()
    }

    /**
     * Returns this File even when mkdir fails.
     */
    fun File.ensureDir(): File = apply { if (!exists()) mkdir() }
}
