package initializer

/**
 * Prepares what a payment session needs before its first request.
 */
interface SessionInitializerContract {
    suspend fun initializeSession()
}
