package payment.methods.items

/**
 * A row of the payment-method list.
 */
sealed interface PaymentMethodItem

data object NewCardItem : PaymentMethodItem

data object SpayPayModeItem : PaymentMethodItem

data object SbpPayModeItem : PaymentMethodItem

/**
 * A saved card (binding): [maskedPan] as the server masks it, [cardLogoUrl] the card system's logo.
 */
data class SavedCardItem(
    val bindingId: String,
    val maskedPan: String,
    val cardLogoUrl: String?,
) : PaymentMethodItem {

    /**
     * The last four digits of the card, e.g. "•• 1234".
     */
    fun maskedNumber(): String = "•• " + maskedPan.takeLast(4)

    fun imageUrl(): String? = cardLogoUrl
}
