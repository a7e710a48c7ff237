package app.spay

/**
 * The outcome of a call: its data, or the [PaymentError] it failed with.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val error: PaymentError) : Result<Nothing>()
}
