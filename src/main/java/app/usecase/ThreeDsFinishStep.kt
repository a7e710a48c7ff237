package app.usecase

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Finishes a 3DS step (method or challenge) with its request body.
 */
interface ThreeDsFinishStep<T> : FlowStep<T> {

    suspend fun finish3ds(body: T, context: CoroutineContext)

    override suspend operator fun invoke(body: T) {
        finish3ds(body, Dispatchers.IO)
    }
}
