package mapper

import coil.map.Mapper
import coil.request.Options
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri

class ResourceUriMapper : Mapper<Any, Uri> {
    /**
     * Any Number is accepted and truncated with toInt, so a Long is narrowed before the lookup.
     */
    override fun map(input: Any, options: Options): Uri? = (input as Number).toInt().toResourceUri(
        options = options
    )

    /**
     * getResourceEntryName throws NotFoundException for an unknown id, and that exception becomes
     * false here.
     */
    fun Int.isValidResourceId(ctx: Context): Boolean = try {
        ctx.resources.getResourceEntryName(this) != null
    } catch (e: Resources.NotFoundException) {
        false
    }

    fun Int.toResourceUri(
        options: Options
    ): Uri? {
        return when {
            !isValidResourceId(options.context) -> null
            else -> "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$this".toUri()
        }
    }
}
