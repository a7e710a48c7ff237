/*
 * Wraps an inflated search field and exposes its input. The caller can restyle the field from
 * UiPreferencesRepository colours and the CAPTION text style.
 */
package modern.payments.ecomAndroid.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.SearchFieldBinding
import app.request.UiPreferencesRepository
import app.util.ViewUtils

class EcomSbpSearchCompositeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout to this LinearLayout as its child.
     */
    private val binding = SearchFieldBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    val searchEditText = binding.searchInput

    /**
     * Returns null when the repository has no CAPTION style; in that case no text style is
     * applied, although the colours may still have been set.
     */
    fun applyPreferences(
        preferences: UiPreferencesRepository
    ): Unit? {
        // The background tint and hint colour change only when colorPreferences is present.
        preferences.colorPreferences?.let { colorSet ->
            binding.root.backgroundTintList = ColorStateList.valueOf(colorSet.inputBG)
            binding.searchInput.setHintTextColor(colorSet.textSecondary)
        }
        return preferences.textStyle(
            textStyle = UiPreferencesRepository.TextStyle.CAPTION
        )?.let { style ->
            ViewUtils.applyTextStyle(
                textView = binding.searchInput,
                style = style,
                textColor = preferences.colorPreferences?.textPrimary
            )
        }
    }

}
