package app.payment.error

/**
 * The flow state that starts the authentication in the bank's in-app pay.
 */
data object SPayStart : PaymentState
