package app.usecase

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * A step without input; calling it runs [execute] on the IO dispatcher.
 */
abstract class BaseUseCase {

    abstract suspend fun execute(context: CoroutineContext)

    suspend operator fun invoke() {
        execute(Dispatchers.IO)
    }
}
