package app.request

import android.content.Context
import android.content.res.Configuration
import modern.payments.ecomAndroid.api.EcomUiPreferences

/**
 * Holds the merchant's UI preferences from the SDK setup and turns them into what the views apply:
 * the colours of the current (light or dark) theme, a text appearance per text style and the
 * button corner style. Without preferences every getter answers null and the views keep their
 * layout defaults.
 */
class UiPreferencesRepository(private val context: Context) {

    private var preferences: EcomUiPreferences? = null

    /**
     * Kinds of text on the screens; the key of [textStyle].
     */
    enum class TextStyle {
        TITLE_1,
        TITLE_2,
        TITLE_3,
        BODY,
        FOOTNOTE,
        CAPTION,
    }

    /**
     * How a text style is drawn: [textSize] in sp, [minHeight] and [lineSpacing] (extra) in px.
     */
    data class TextAppearance(
        val textSize: Float,
        val minHeight: Float?,
        val lineSpacing: Float,
    )

    enum class ButtonStyle {
        PRIMARY,
        SECONDARY,
        TRANSPARENT,
    }

    fun setPreferences(preferences: EcomUiPreferences?) {
        this.preferences = preferences
    }

    /**
     * The dark theme's colours while the device is in night mode, the light theme's otherwise.
     */
    val colorPreferences: EcomUiPreferences.EcomUIColorPreferences?
        get() {
            val prefs = preferences ?: return null
            val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return if (nightMode == Configuration.UI_MODE_NIGHT_YES) prefs.darkTheme else prefs.lightTheme
        }

    /**
     * The button corner radius in dp for the merchant's radius size (S 8, M 16, L 24).
     */
    val buttonBackgroundStyle: Int?
        get() = when (preferences?.common?.radiusSize) {
            EcomUiPreferences.SBRadiusSize.S -> 8
            EcomUiPreferences.SBRadiusSize.M -> 16
            EcomUiPreferences.SBRadiusSize.L -> 24
            null -> null
        }

    /**
     * The appearance of [textStyle] at the merchant's text size: S is 2 sp smaller and L 2 sp
     * larger than M.
     */
    fun textStyle(textStyle: TextStyle): TextAppearance? {
        val step = when (preferences?.common?.textSize) {
            EcomUiPreferences.SBTextSize.S -> -2f
            EcomUiPreferences.SBTextSize.M -> 0f
            EcomUiPreferences.SBTextSize.L -> 2f
            null -> return null
        }
        val baseSize = when (textStyle) {
            TextStyle.TITLE_1 -> 28f
            TextStyle.TITLE_2 -> 22f
            TextStyle.TITLE_3 -> 20f
            TextStyle.BODY -> 17f
            TextStyle.FOOTNOTE -> 13f
            TextStyle.CAPTION -> 12f
        }
        val density = context.resources.displayMetrics.density
        return TextAppearance(
            textSize = baseSize + step,
            minHeight = null,
            lineSpacing = LINE_SPACING_DP * density,
        )
    }

    private companion object {
        const val LINE_SPACING_DP = 2f
    }
}
