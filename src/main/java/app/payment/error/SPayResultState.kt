package app.payment.error

import app.spay.SPayPaymentResult

/**
 * The flow state after the bank's in-app pay answered with [result].
 */
data class SPayResultState(val result: SPayPaymentResult) : PaymentState
