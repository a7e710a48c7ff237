package app.spay

/**
 * How a payment in the bank's app ended, as the payment flow takes it.
 */
sealed class SPayPaymentResult {
    /** Paid. */
    data object Success : SPayPaymentResult()

    /** Accepted by the bank, its result still unknown. */
    data object Processing : SPayPaymentResult()

    /** The payer left the bank's app without paying. */
    data object Cancel : SPayPaymentResult()

    /** The bank's app could not take the payment. */
    data object Error : SPayPaymentResult()
}
