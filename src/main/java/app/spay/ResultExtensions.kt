package app.spay

/**
 * value runs only on Success; Failure returns default unchanged.
 */
fun <T, R> Result<T>.mapOr(value: (T) -> R, default: R): R =
    if (this is Result.Success) value(this.data) else default

/**
 * On Failure (or no result yet) the PaymentError is not carried by the thrown exception.
 */
fun <T> Result<T>?.getOrThrow(
    exception: Exception = IllegalStateException("Value should be success on the current step")
): T = if (this is Result.Success) this.data else throw exception
