/*
 * Styles a MaterialButton from a UiPreferencesRepository according to a ButtonStyle.
 * applyUiPreferences applies the BODY text style with a colour chosen by resolveTextColor, then
 * the repository's background style, then a background tint for the button type. Each ButtonStyle
 * maps to its own colour fields, so adding a style means extending both when blocks.
 */
package modern.payments.ecomAndroid.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import app.request.UiPreferencesRepository
import app.util.ViewUtils

class EcomButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Text always uses the BODY style. If colorPreferences is null, the tint is left
     * unchanged and the text colour is passed as null.
     */
    fun applyUiPreferences(
        uiPreferencesRepository: UiPreferencesRepository,
        type: UiPreferencesRepository.ButtonStyle
    ) {
        // The text colour comes from resolveTextColor, so text and tint follow the same
        // ButtonStyle.
        ViewUtils.applyTextStyle(
            textView = this,
            style = uiPreferencesRepository.textStyle(
                textStyle = UiPreferencesRepository.TextStyle.BODY
            ),
            textColor = resolveTextColor(
                uiPreferencesRepository = uiPreferencesRepository,
                buttonType = type
            )
        )
        // The shared background style is applied before the tint, so the tint set below colours
        // that background.
        ViewUtils.setBackgroundStyle(
            view = this,
            background = uiPreferencesRepository.buttonBackgroundStyle
        )
        uiPreferencesRepository.colorPreferences?.let { colors ->
            val backgroundColor = when (type) {
                // PRIMARY uses accentSuccess, SECONDARY uses buttonSecondary, and TRANSPARENT uses
                // mainBG, so a transparent button takes the screen's main background colour.
                UiPreferencesRepository.ButtonStyle.PRIMARY -> {
                    ColorStateList.valueOf(colors.accentSuccess)
                }
                UiPreferencesRepository.ButtonStyle.SECONDARY -> {
                    ColorStateList.valueOf(colors.buttonSecondary)
                }
                UiPreferencesRepository.ButtonStyle.TRANSPARENT -> {
                    ColorStateList.valueOf(colors.mainBG)
                }
            }
            backgroundTintList = backgroundColor
        }
    }

    /**
     * Returns null when colorPreferences is null; otherwise PRIMARY and SECONDARY get textButton
     * and TRANSPARENT gets textPrimary.
     */
    private fun resolveTextColor(
        uiPreferencesRepository: UiPreferencesRepository,
        buttonType: UiPreferencesRepository.ButtonStyle
    ): Int? {
        return when (buttonType) {
            UiPreferencesRepository.ButtonStyle.PRIMARY,
            UiPreferencesRepository.ButtonStyle.SECONDARY -> {
                uiPreferencesRepository.colorPreferences?.textButton
            }
            UiPreferencesRepository.ButtonStyle.TRANSPARENT -> {
                uiPreferencesRepository.colorPreferences?.textPrimary
            }
        }
    }

}
