package session.id

import app.usecase.FlowStep
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Requests the payment session: the body is built from the merchant data, then sent.
 */
interface SessionIdUseCase<T> : FlowStep<T> {

    suspend fun buildRequestBody(): T

    suspend fun processSessionId(request: T, dispatcher: CoroutineDispatcher)

    override suspend operator fun invoke(body: T) {
        processSessionId(body, Dispatchers.IO)
    }
}
