/*
 * Turns caller-supplied theme settings into ready-to-use values: separate light and dark color
 * sets plus common radius and text sizes. Each color set normalizes its optional color strings
 * through getColorOrDefault at construction and parses them with Color.parseColor into ints. An
 * absent or unsupported string falls back to a hex default from the companion object.
 */
package modern.payments.ecomAndroid.api

import android.graphics.Color
import android.webkit.URLUtil

data class EcomUiPreferences(
    val lightTheme: EcomUIColorPreferences? = null,
    val darkTheme: EcomUIColorPreferences? = null,
    val common: EcomUICommonPreferences? = null,
) {
    /**
     * Both sizes default to M, but an explicitly passed null is kept as null.
     */
    data class EcomUICommonPreferences(
        val radiusSize: SBRadiusSize? = SBRadiusSize.M,
        val textSize: SBTextSize? = SBTextSize.M
    )

    enum class SBRadiusSize(val value: String) {
        S("s"),
        M("m"),
        L("l");
    }

    enum class SBTextSize(val value: String) {
        S("s"),
        M("m"),
        L("l");
    }

    /**
     * Not a data class: the constructor takes strings while the public properties hold parsed int
     * colors, so equality comes from Any and toString is written by hand.
     */
    class EcomUIColorPreferences(
        inputBG: String? = null,

        mainBG: String? = null,

        fade: String? = null,

        textPrimary: String? = null,
        textSecondary: String? = null,
        textButton: String? = null,

        accentSuccess: String? = null,
        accentError: String? = null,

        loader: String? = null,
        buttonSecondary: String? = null,
        merchantIcon: String? = null
    ) {
        /**
         * Example: "abc123" becomes "#abc123" and parses, while "red" matches no pattern, so the
         * white default is parsed instead; parsing happens once, at construction.
         */
        val inputBG = Color.parseColor(getColorOrDefault(inputBG, DEFAULT_INPUT_BG_COLOR))
        val mainBG = Color.parseColor(getColorOrDefault(mainBG, DEFAULT_MAIN_BG_COLOR))

        val fade = Color.parseColor(getColorOrDefault(fade, DEFAULT_FADE_COLOR))

        // Starts at the default alpha, and a null value falls back to it
        var fadeAlpha: Float? = DEFAULT_FADE_ALPHA
            set(value) {
                field = value ?: DEFAULT_FADE_ALPHA
            }

        val textPrimary = Color.parseColor(getColorOrDefault(textPrimary, DEFAULT_TEXT_PRIMARY_COLOR))
        val textSecondary = Color.parseColor(getColorOrDefault(textSecondary, DEFAULT_TEXT_SECONDARY_COLOR))
        val textButton = Color.parseColor(getColorOrDefault(textButton, DEFAULT_TEXT_BUTTON_COLOR))

        val accentSuccess = Color.parseColor(getColorOrDefault(accentSuccess, DEFAULT_ACCENT_SUCCESS_COLOR))
        val accentError = Color.parseColor(getColorOrDefault(accentError, DEFAULT_ACCENT_ERROR_COLOR))

        val loader = Color.parseColor(getColorOrDefault(loader, DEFAULT_LOADER_COLOR))
        val buttonSecondary = Color.parseColor(getColorOrDefault(buttonSecondary, DEFAULT_BUTTON_SECONDARY_COLOR))

        /**
         * Any string that URLUtil.isValidUrl rejects is stored as null.
         */
        val merchantIcon = if (URLUtil.isValidUrl(merchantIcon)) merchantIcon else null

        /**
         * Prints the parsed int colors, not the strings that were passed in.
         */
        override fun toString(): String {
            return "EcomUIColorPreferences(inputBG=$inputBG, mainBG=$mainBG, fade=$fade, fadeAlpha=$fadeAlpha, " +
                "textPrimary=$textPrimary, textSecondary=$textSecondary, textButton=$textButton, " +
                "accentSuccess=$accentSuccess, accentError=$accentError, loader=$loader, " +
                "buttonSecondary=$buttonSecondary, merchantIcon=$merchantIcon)"
        }
    }

    companion object {
        const val DEFAULT_INPUT_BG_COLOR = "#FFFFFF"
        const val DEFAULT_MAIN_BG_COLOR = "#F5F5F5"
        const val DEFAULT_FADE_COLOR = "#000000"
        const val DEFAULT_FADE_ALPHA = 0.55f
        const val DEFAULT_TEXT_PRIMARY_COLOR = "#000000"
        const val DEFAULT_TEXT_SECONDARY_COLOR = "#6E6E6E"
        const val DEFAULT_TEXT_BUTTON_COLOR = "#FFFFFF"
        const val DEFAULT_ACCENT_SUCCESS_COLOR = "#148F2B"
        const val DEFAULT_ACCENT_ERROR_COLOR = "#FF2E43"
        const val DEFAULT_LOADER_COLOR = "#000000"
        const val DEFAULT_BUTTON_SECONDARY_COLOR = "#272727"
    }
}

// Returns the color in a form Color.parseColor accepts if it is a supported hex format, otherwise the default
private fun getColorOrDefault(
    color: String?,
    defaultColor: String
): String {
    // Four forms pass: #RRGGBB and #AARRGGBB are returned unchanged, bare RRGGBB gets a leading #,
    // and 0xRRGGBB has 0x replaced by #, so "0x148F2B" becomes "#148F2B". Null, three-digit forms
    // like #FFF and 0x with eight digits all take the default.
    return when {
        color != null && color.matches("#[0-9A-Fa-f]{6}".toRegex()) -> color
        color != null && color.matches("#[0-9A-Fa-f]{8}".toRegex()) -> color
        color != null && color.matches("[0-9A-Fa-f]{6}".toRegex()) -> "#$color"
        color != null && color.matches("0x[0-9A-Fa-f]{6}".toRegex()) -> "#" + color.substring(2)
        else -> defaultColor
    }
}
