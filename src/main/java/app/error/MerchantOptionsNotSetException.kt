package app.error

/**
 * Thrown when the merchant options are read before EcomSdk.startPayment has stored them.
 */
object MerchantOptionsNotSetException : IllegalStateException("Merchant options are not set")
