/*
 * Maps a library package name to its own path under the app cache directory without creating
 * anything on disk.
 */
package app.tracer

import android.content.Context
import java.io.File

object TracerCacheFiles {
    fun getCacheFile(context: Context, libraryPackageName: String): File {
        val cacheDir = context.cacheDir
        return cacheDir.resolve(
            "tracer-lite-$libraryPackageName"
        )
    }
}
