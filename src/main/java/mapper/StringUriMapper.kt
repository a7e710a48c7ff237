package mapper

import options.UriContext
import android.net.Uri
import androidx.core.net.toUri

class StringUriMapper : UriMapper {
    override fun convert(input: Any, ctx: UriContext): Any? {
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
