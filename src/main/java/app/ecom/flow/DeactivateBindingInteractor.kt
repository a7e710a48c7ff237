/*
 * Deactivates a binding in two steps. createRequestBody builds the request body from a binding id
 * and the current session. deactivateBinding then posts an in-progress state, sends that body
 * through the API repository and logs the raw result. It turns the result into a single reducer
 * action: HandleException built by handleError on failure, HandleSuccessBindingDeactivation on
 * success. toErrorState supplies the error-state type for this flow.
 */
package app.ecom.flow

import app.data.AppDataRepository
import app.spay.PaymentError
import app.spay.Result
import app.spay.mapOr
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import reducer.Reducer
import app.request.EcomApiRepository
import app.request.EcomSdkOptionsRepository
import tracking.Tracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody

internal class DeactivateBindingInteractor(
    private val appDataRepository: AppDataRepository,
    private val ecomApiRepository: EcomApiRepository,
    private val stateHandler: StateHandler,
    private val tracker: Tracker,
    private val reducer: Reducer,
    private val ecomSdkOptionsRepository: EcomSdkOptionsRepository,
) : DeactivateBindingFlowStep<DeactivateBindingRequestBody> {

    /**
     * The session id is taken from the current value of sessionResult through mapOr, and a null
     * value or a null mapping result becomes an empty string via orEmpty, so the request is always
     * built and never throws here.
     */
    override suspend fun createRequestBody(bindingId: String): DeactivateBindingRequestBody = DeactivateBindingRequestBody(
        bindingId = bindingId,
        sessionId = appDataRepository.sessionResult.value?.mapOr({ it.sessionId }, "").orEmpty()
    )

    override suspend fun deactivateBinding(
        body: DeactivateBindingRequestBody,
        context: CoroutineContext
    ) {
        // Adding a fresh Job replaces the caller's Job, so this block runs under a new parent.
        // Cancelling the caller's job does not cancel the request, but exceptions still surface to
        // the caller through withContext.
        withContext(context + Job()) {

            // The in-progress state is posted before the network call, so it is already set while
            // the request is pending.
            stateHandler.handle(PaymentState.PaymentAction.JustASecond())

            when (val response = ecomApiRepository.deactivateBinding(body)) {
                is Result.Failure -> {
                    tracker.logEvent(
                        "<init> response failure:\n$response",
                        ecomSdkOptionsRepository = ecomSdkOptionsRepository
                    )
                    // handleError receives the caller's original context, not the one with the
                    // added Job, together with the body and the repository's error.
                    reducer.reduce(
                        action = PaymentAction.HandleException(
                            state = handleError(
                                body = body,
                                errorEntity = response.error,
                                context = context
                            )
                        )
                    )
                }
                is Result.Success -> {
                    tracker.logEvent(
                        "<init> response success:\n$response",
                        ecomSdkOptionsRepository = ecomSdkOptionsRepository
                    )
                    reducer.reduce(
                        action = PaymentAction.HandleSuccessBindingDeactivation
                    )
                }
            }
        }
    }

    /**
     * Every PaymentError in this flow maps to WhileDeactivateBinding, which wraps the same error
     * unchanged.
     */
    override fun toErrorState(errorEntity: PaymentError) = PaymentState.ErrorState.FlowError.WhileDeactivateBinding(
        error = errorEntity
    )
}
