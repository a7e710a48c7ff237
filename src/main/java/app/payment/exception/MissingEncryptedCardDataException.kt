package app.payment.exception

/**
 * A new-card payment was asked for while the card data could not be encrypted.
 */
object MissingEncryptedCardDataException : IllegalStateException("The encrypted card data is missing")
