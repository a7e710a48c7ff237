package modern.payments.ecomAndroid.presentation.view

import addcard.CardFormStep
import addcard.CardValidationError
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.R
import app.request.UiPreferencesRepository
import app.ui.binding.CardFormBinding
import app.util.applyTextStyle
import app.util.showDelayedKeyboard
import cardform.CardNumberInfo

/**
 * The card number, expiry and CVC fields of the card form. Each field reports its text through the
 * callbacks (digits only; the expiry split into month and year). Once the form has moved past the
 * number, the number field shows only its last four digits and a click on it asks to edit the
 * number again.
 */
class EcomCardDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CardFormBinding.inflate(LayoutInflater.from(context), this)

    /** The digits of the card number; the field may show the short form instead. */
    private var cardNumber = ""

    private var inputMode = CardFormStep.CARD_NUMBER

    /** Set while the view itself rewrites a field, so that the rewrite is not reported as input. */
    private var updatingText = false

    private var textColor = binding.cardNumberEdit.textColors

    private var errorColor = resources.getColor(R.color.ecom_accent_error, context.theme)

    private val fields: List<EditText>
        get() = listOf(binding.cardNumberEdit, binding.expiryEdit, binding.cvcEdit)

    fun setCallbacks(
        onCardNumberChanged: (String) -> Unit,
        onShortCardNumberClicked: () -> Unit,
        onExpiryDateChanged: (String, String) -> Unit,
        onCvvChanged: (String) -> Unit,
    ) {
        binding.cardNumberEdit.doAfterTextChanged { text ->
            if (!updatingText) {
                cardNumber = text.toString().filter { it.isDigit() }
                onCardNumberChanged(cardNumber)
            }
        }
        binding.cardNumberEdit.setOnClickListener {
            if (inputMode != CardFormStep.CARD_NUMBER) {
                onShortCardNumberClicked()
            }
        }
        binding.expiryEdit.doAfterTextChanged { text ->
            // "MM/YY" or "MMYY": the first two digits are the month, the next two the year.
            val digits = text.toString().filter { it.isDigit() }
            onExpiryDateChanged(digits.take(2), digits.drop(2).take(2))
        }
        binding.cvcEdit.doAfterTextChanged { text ->
            onCvvChanged(text.toString())
        }
    }

    /**
     * Shows the fields for [step]: the full, editable number on the number step; the short number
     * and the focus on the expiry or CVC field on the later steps.
     */
    fun setInputMode(step: CardFormStep) {
        inputMode = step
        val numberText = when (step) {
            CardFormStep.CARD_NUMBER -> cardNumber
            else -> resources.getString(R.string.ecom_card_short_number, cardNumber.takeLast(4))
        }
        binding.cardNumberEdit.isFocusableInTouchMode = step == CardFormStep.CARD_NUMBER
        binding.cardNumberEdit.isFocusable = step == CardFormStep.CARD_NUMBER
        if (binding.cardNumberEdit.text.toString() != numberText) {
            updatingText = true
            binding.cardNumberEdit.setText(numberText)
            binding.cardNumberEdit.setSelection(numberText.length)
            updatingText = false
        }
        val focused = when (step) {
            CardFormStep.CARD_NUMBER -> binding.cardNumberEdit
            CardFormStep.EXPIRED_DATE -> binding.expiryEdit
            CardFormStep.CVV -> binding.cvcEdit
        }
        // Delayed, so a field that the same step change enables is enabled by then.
        if (!focused.hasFocus()) {
            showDelayedKeyboard(focused)
        }
    }

    /**
     * Shows the payment system whose name is [cardNumberInfo] (CardNumberInfo.value).
     */
    fun setCardIcon(cardNumberInfo: String) {
        val info = CardNumberInfo.fromValue(cardNumberInfo)
        binding.brandImage.setImageResource(
            when (info) {
                CardNumberInfo.MIR -> R.drawable.ecom_card_brand_mir
                CardNumberInfo.VISA -> R.drawable.ecom_card_brand_visa
                CardNumberInfo.MASTERCARD -> R.drawable.ecom_card_brand_mastercard
                CardNumberInfo.UNKNOWN -> R.drawable.ecom_card_icon
            }
        )
        binding.cardTypeTitle.text = info.value
    }

    /** Lets the payer fill in the expiry and the CVC (the number is complete). */
    fun activate() {
        setDetailsEnabled(true)
    }

    /** The expiry and the CVC wait for a complete number. */
    fun deactivate() {
        setDetailsEnabled(false)
    }

    /**
     * Marks the field that [error] is about: its text and its name (above the message the screen
     * shows) in the error colour.
     */
    fun showError(error: CardValidationError) {
        clearError()
        val (field, title) = when (error) {
            CardValidationError.ShortNumber -> binding.cardNumberEdit to R.string.ecom_card_number_hint
            CardValidationError.IncorrectMonth,
            CardValidationError.IncorrectYear,
            CardValidationError.ShortDate -> binding.expiryEdit to R.string.ecom_card_expiry_hint
            CardValidationError.ShortCvv -> binding.cvcEdit to R.string.ecom_card_cvc_hint
        }
        field.setTextColor(errorColor)
        binding.errorMessageTitle.setText(title)
        binding.errorMessageTitle.setTextColor(errorColor)
        binding.errorMessageTitle.isVisible = true
    }

    fun clearError() {
        fields.forEach { it.setTextColor(textColor) }
        binding.errorMessageTitle.isVisible = false
    }

    /**
     * The merchant's text sizes and colours; without colour preferences the layout's colours stay.
     */
    fun applyStyle(uiPreferences: UiPreferencesRepository) {
        val colors = uiPreferences.colorPreferences
        val body = uiPreferences.textStyle(UiPreferencesRepository.TextStyle.BODY)
        val caption = uiPreferences.textStyle(UiPreferencesRepository.TextStyle.CAPTION)
        fields.forEach { it.applyTextStyle(body, colors?.textPrimary) }
        binding.cardTypeTitle.applyTextStyle(caption, colors?.textSecondary)
        binding.errorMessageTitle.applyTextStyle(caption, colors?.accentError)
        colors?.let {
            textColor = binding.cardNumberEdit.textColors
            errorColor = it.accentError
            listOf(binding.cardNumberLayout, binding.expiryLayout, binding.cvcLayout)
                .forEach { layout -> layout.boxBackgroundColor = it.inputBG }
        }
    }

    private fun setDetailsEnabled(enabled: Boolean) {
        binding.expiryLayout.isEnabled = enabled
        binding.expiryEdit.isEnabled = enabled
        binding.cvcLayout.isEnabled = enabled
        binding.cvcEdit.isEnabled = enabled
    }
}
