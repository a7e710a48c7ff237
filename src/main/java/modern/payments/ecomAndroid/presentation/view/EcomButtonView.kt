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
     * Text always uses the BODY style. If getColorPreferences() returns null, the tint is left
     * unchanged and the text colour is passed as null.
     */
    fun applyUiPreferences(
        uiPreferencesRepository: UiPreferencesRepository,
        type: UiPreferencesRepository.ButtonType
    ) {
        ViewUtils.applyTextStyle(
            textView = this,
            style = uiPreferencesRepository.getTextStyle(
                textStyle = UiPreferencesRepository.TextStyle.BODY
            ),
            textColor = resolveTextColor(
                uiPreferencesRepository = uiPreferencesRepository,
                buttonType = type
            )
        )
        ViewUtils.setBackgroundStyle(
            view = this,
            background = uiPreferencesRepository.getBackgroundStyle()
        )
        uiPreferencesRepository.getColorPreferences()?.let { colors ->
            val backgroundColor = when (type) {
                UiPreferencesRepository.ButtonType.PRIMARY -> {
                    ColorStateList.valueOf(colors.accentSuccess)
                }
                UiPreferencesRepository.ButtonType.SECONDARY -> {
                    ColorStateList.valueOf(colors.buttonSecondary)
                }
                UiPreferencesRepository.ButtonType.TRANSPARENT -> {
                    ColorStateList.valueOf(colors.mainBG)
                }
            }
            backgroundTintList = backgroundColor
        }
    }

    /**
     * PRIMARY and SECONDARY share textButton, while TRANSPARENT uses textPrimary. Returns null
     * when there are no colour preferences.
     */
    private fun resolveTextColor(
        uiPreferencesRepository: UiPreferencesRepository,
        buttonType: UiPreferencesRepository.ButtonType
    ): Int? {
        return when (buttonType) {
            UiPreferencesRepository.ButtonType.PRIMARY,
            UiPreferencesRepository.ButtonType.SECONDARY -> {
                uiPreferencesRepository.getColorPreferences()?.textButton
            }
            UiPreferencesRepository.ButtonType.TRANSPARENT -> {
                uiPreferencesRepository.getColorPreferences()?.textPrimary
            }
        }
    }

}
