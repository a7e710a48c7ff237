package mapper

import coil.map.Mapper
import coil.request.Options
import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri

class ResourceUriParser : Mapper<Any, Uri> {

    private fun Uri.isValidResourceUri(): Boolean {
        return when {
            scheme != ContentResolver.SCHEME_ANDROID_RESOURCE -> false
            authority.isNullOrBlank() -> false
            // The id form has one path segment, so it fails here and map returns null for it.
            pathSegments.size != 2 -> false
            else -> true
        }
    }

    override fun map(input: Any, options: Options): Uri? {
        return toResourceUri(
            uri = input as Uri,
            options = options
        )
    }

    fun toResourceUri(
        uri: Uri,
        options: Options
    ): Uri? {
        if (!uri.isValidResourceUri()) {
            return null
        }

        val authority = uri.authority.orEmpty()
        // getResourcesForApplication throws NameNotFoundException when no installed package
        // matches the authority, and nothing here catches it.
        val resources = options.context.packageManager
            .getResourcesForApplication(authority)

        val type = uri.pathSegments[0]
        val name = uri.pathSegments[1]
        val id = resources.getIdentifier(name, type, authority)

        // getIdentifier returns 0 (ID_NULL) for an unknown name, and check then throws
        // IllegalStateException quoting the URI.
        check(id != Resources.ID_NULL) {
            "Invalid android.resource URI: $uri"
        }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id".toUri()
    }
}
