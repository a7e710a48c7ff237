package app.usecase

import app.payment.error.PaymentState
import app.spay.PaymentError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * A payment-flow step that sends one request body: calling it with the body runs the step, and a
 * failed request becomes the flow's error state.
 */
interface FlowStep<T> {

    suspend operator fun invoke(body: T)

    /**
     * The step's own error state for a failed request.
     */
    fun toErrorState(errorEntity: PaymentError): PaymentState.ErrorState

    /**
     * No connection gives the no-internet state, whose caller repeats the step with the same body
     * in [context]; an unavailable server gives its own state; any other error the step's state.
     */
    suspend fun handleError(
        body: T,
        errorEntity: PaymentError,
        context: CoroutineContext
    ): PaymentState.ErrorState = when (errorEntity) {
        is PaymentError.LocalError.NoInternet,
        is PaymentError.HttpError.NoInternet -> PaymentState.ErrorState.NoInternet(
            error = errorEntity,
            caller = { withContext(context) { invoke(body) } }
        )
        is PaymentError.HttpError.ServiceUnavailable -> PaymentState.ErrorState.ServerUnavailable(error = errorEntity)
        else -> toErrorState(errorEntity)
    }
}
