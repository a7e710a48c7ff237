package app.ecom.flow

import app.usecase.FlowStep
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Deletes a saved card: the body is built from the binding id, then sent.
 */
interface DeactivateBindingFlowStep<T> : FlowStep<T> {

    suspend fun createRequestBody(bindingId: String): T

    suspend fun deactivateBinding(body: T, context: CoroutineContext)

    override suspend operator fun invoke(body: T) {
        deactivateBinding(body, Dispatchers.IO)
    }
}
