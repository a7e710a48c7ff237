/*
 * Coil mapper that parses any String input into a Uri with toUri, without validation; non-String
 * input makes the cast throw.
 */
package mapper

import coil.map.Mapper
import coil.request.Options
import android.net.Uri
import androidx.core.net.toUri

class StringUriMapper : Mapper<Any, Any> {
    override fun map(input: Any, options: Options): Any? {
        return parseUri(
            string = input as String,
            options = options
        )
    }

    fun parseUri(
        string: String,
        options: Options
    ): Uri {
        return string.toUri()
    }
}
