package app.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject

fun String.prependMinus(negative: Boolean): String {
    return if (negative) "-$this" else this
}

/**
 * Base64.decode throws IllegalArgumentException on malformed input, and the bytes are read with
 * the platform default charset.
 */
fun String.decodeBase64(): String {
    return String(Base64.decode(this, Base64.DEFAULT))
}

fun nullIfMinusOne(s: String?): String? {
    // Only the exact text "-1" becomes null; other negative values pass through.
    return if (s == "-1") null else s
}

fun nullIfBlank(s: String?): String? =
    s?.takeIf { it.isNotBlank() }

fun String.currencySymbol(): String {
    return when (this) {
        "643" -> "₽"
        else -> ""
    }
}

fun String.maskValue(): String {
    val visibleLength = 4
    // Example: "12345678" gives "***...5678 (8)"; input of four or fewer characters is shown in
    // full.
    return "***..." + this.takeLast(visibleLength) + " (${this.length})"
}

/**
 * Returns this text, or a placeholder message when it is null.
 */
fun String?.messageOrDefault(): String {
    return this ?: "No Json or Exception message"
}

fun String.findMatch(regexPattern: Regex) = regexPattern.findAll(this)
/**
 * Returns the input pretty-printed when it starts with a JSON object or array,
 * otherwise a placeholder message. Parsing errors are rethrown.
 * */
fun String.prettyPrintJson(): String =
    runCatching {
        val input = trim()
        // Text starting with neither bracket yields null, which becomes the placeholder.
        when {
            input.startsWith("{") -> JSONObject(input).toString(2)
            input.startsWith("[") -> JSONArray(input).toString(2)
            else -> null
        }
    }.getOrThrow().messageOrDefault()

/**
 * The text in bold.
 */
fun styledText(text: String): CharSequence =
    SpannableString(text).apply {
        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

object StringUtils {
    fun currencySymbol(currency: String): String = currency.currencySymbol()

    fun decodeBase64(value: String): String = value.decodeBase64()
}
