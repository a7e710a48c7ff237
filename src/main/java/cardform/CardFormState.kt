package cardform

/**
 * The card the payer is typing: the raw field texts and, from the number, its payment system.
 */
data class CardFormState(
    val cardNumber: String = "",
    val expiryMonth: String = "",
    val expiryYear: String = "",
    val cvv: String = "",
) {
    val cardNumberInfo: CardNumberInfo
        get() = CardNumberInfo.of(cardNumber)
}
