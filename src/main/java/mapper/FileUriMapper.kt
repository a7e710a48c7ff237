/*
 * Coil mapper that turns a Uri naming an absolute local path into a java.io.File and returns null
 * for every other Uri. map casts the input to Uri and hands it to toFile. toFile filters through
 * isFileUri, then builds the File from the path for file URIs or from the whole string when there
 * is no scheme.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package mapper

import coil.map.Mapper
import coil.request.Options
import coil.util.firstPathSegment
import coil.util.isAssetUri
import android.net.Uri
import java.io.File

class FileUriMapper : Mapper<Any, File> {
    /**
     * The cast is unchecked, so a non-Uri input throws ClassCastException.
     */
    override fun map(input: Any, options: Options): File? {
        return toFile(
            uri = input as Uri,
            options = options
        )
    }

    fun isFileUri(uri: Uri): Boolean {
        return when {
            isAssetUri(uri) -> false
            uri.scheme.let { it != null && it != "file" } -> false
            !uri.path.orEmpty().startsWith('/') -> false
            uri.firstPathSegment == null -> false
            else -> true
        }
    }

    fun toFile(
        uri: Uri,
        options: Options
    ): File? {
        if (!isFileUri(uri)) {
            return null
        }

        return when (uri.scheme.orEmpty()) {
            "file" -> uri.path?.let(::File)
            // Without a scheme the whole string is taken as a path on disk
            else -> File(uri.toString())
        }
    }
}
