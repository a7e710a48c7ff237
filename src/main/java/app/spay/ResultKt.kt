package app.spay

/**
 * value runs only on Success; Failure returns default unchanged.
 */
fun Result.mapOr(value: (Any?) -> Any?, default: Any?): Any? =
    if (this is Result.Success) value(this.data) else default

/**
 * On Failure the PaymentError is not carried by the thrown exception.
 */
fun Result.getOrThrow(
    exception: Exception = IllegalStateException("Value should be success on the current step")
): Any? = if (this is Result.Success) this.data else throw exception
