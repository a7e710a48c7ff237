/*
 * Completes a payment after 3-D Secure. finish3ds posts an in-progress state, sends the request
 * body through finish3dsPayment and logs the raw response. Failures, and successes whose errorCode
 * is neither null nor "0", go through handleError into a HandleException action. Otherwise the
 * body is sent to the reducer as HandlePaymentResult. Apart from the response type and the success
 * action, the structure matches the 3-D Secure method step, so changes to one usually apply to the
 * other.
 */
package app.ecom.flow

import app.spay.PaymentError
import app.spay.Result
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import reducer.Reducer
import app.request.EcomApiRepository
import app.request.EcomSdkOptionsRepository
import tracking.Tracker
import app.usecase.ThreeDsFinishStep
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import modern.payments.ecomAndroid.domain.model.request.Finish3dsPaymentRequestBody

internal class Finish3dsPaymentInteractor(
    private val ecomApiRepository: EcomApiRepository,
    private val reducer: Reducer,
    private val stateHandler: StateHandler,
    private val tracker: Tracker,
    private val ecomSdkOptionsRepository: EcomSdkOptionsRepository,
) : ThreeDsFinishStep<Finish3dsPaymentRequestBody> {

    override suspend fun finish3ds(
        body: Finish3dsPaymentRequestBody,
        context: CoroutineContext
    ) {
        // The fresh Job means cancelling the caller's coroutine does not abort the payment-finish
        // request midway. Thrown exceptions still reach the caller.
        withContext(context + Job()) {

            // The in-progress state goes out before the request starts, so it stays set until the
            // result action replaces it.
            stateHandler.handle(PaymentState.PaymentAction.JustASecond())

            when (val response = ecomApiRepository.finish3dsPayment(body)) {
                is Result.Failure -> {
                    tracker.logEvent(
                        "<init> response failure:\n$response",
                        ecomSdkOptionsRepository = ecomSdkOptionsRepository
                    )
                    // The repository error is forwarded as is, and handleError gets the original
                    // caller context, not context plus the new Job.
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
                    val responseBody = response.data

                    // A successful response carrying a non-zero error code is treated as an error
                    if (responseBody.errorCode == null || responseBody.errorCode == "0") {
                        // Only an absent code or the literal string "0" reaches here. For example,
                        // errorCode "0" dispatches HandlePaymentResult with the full response
                        // body.
                        reducer.reduce(
                            action = PaymentAction.HandlePaymentResult(
                                finishPaymentResponseBody = responseBody
                            )
                        )
                    } else {
                        // If errorCode is "12" and errorMessage is "declined", a
                        // SuccessfulError("12", "declined") is built, and a missing message
                        // becomes an empty description. The result is handled exactly like a
                        // transport failure.
                        reducer.reduce(
                            action = PaymentAction.HandleException(
                                state = handleError(
                                    body = body,
                                    errorEntity = PaymentError.DetailedError.SuccessfulError(
                                        errorCode = responseBody.errorCode,
                                        description = responseBody.errorMessage ?: "",
                                    ),
                                    context = context
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * All errors in this flow map to WhilePayment, which wraps the given PaymentError.
     */
    override fun toErrorState(errorEntity: PaymentError) = PaymentState.ErrorState.FlowError.WhilePayment(
        error = errorEntity
    )
}
