package mapper

import coil.map.Mapper
import coil.request.Options as UriContext
import android.net.Uri
import androidx.core.net.toUri

class StringUriMapper : Mapper<Any, Any> {
    override fun map(input: Any, ctx: UriContext): Any? {
        return parseUri(
            string = input as String,
            ctx = ctx
        )
    }

    /**
     * Never returns null. toUri parses without validating, so any string yields a Uri.
     */
    fun parseUri(
        string: String,
        ctx: UriContext
    ): Uri {
        return string.toUri()
    }
}
