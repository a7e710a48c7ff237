package app.spay

/**
 * Success data is untyped, so callers must cast it.
 */
sealed class Result {
    data class Success(val data: Any?) : Result()
    data class Failure(val error: PaymentError) : Result()
}
