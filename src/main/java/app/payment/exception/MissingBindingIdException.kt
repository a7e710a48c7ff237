package app.payment.exception

/**
 * A saved-card payment was asked for while no binding id was chosen.
 */
object MissingBindingIdException : IllegalStateException("The binding id of the saved card is missing")
