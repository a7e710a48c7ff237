package mapper

import coil.map.Mapper
import coil.request.Options as UriContext
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri

class ResourceUriMapper : Mapper<Any, Uri> {
    override fun map(input: Any, ctx: UriContext): Uri? = (input as Number).toInt().toResourceUri(
        ctx = ctx
    )

    /**
     * An unknown ID makes getResourceEntryName throw NotFoundException, which is read as invalid.
     */
    fun Int.isValidResourceId(ctx: Context): Boolean = try {
        ctx.resources.getResourceEntryName(this) != null
    } catch (e: Resources.NotFoundException) {
        false
    }

    fun Int.toResourceUri(
        ctx: UriContext
    ): Uri? {
        return when {
            !isValidResourceId(ctx.context) -> null
            else -> "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${ctx.context.packageName}/$this".toUri()
        }
    }
}
