package addcard

/**
 * The steps of the card form, in the order the payer fills them.
 */
enum class CardFormStep {
    CARD_NUMBER,
    EXPIRED_DATE,
    CVV,
}
