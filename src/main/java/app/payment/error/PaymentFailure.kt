package app.payment.error

import app.spay.PaymentError

/**
 * A failure that ends the payment whatever the result-screen option says.
 */
data class PaymentFailure(val error: PaymentError) : PaymentState
