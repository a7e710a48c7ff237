/*
 * Completes the 3-D Secure method step. finish3ds posts an in-progress state, sends the request
 * body through the API repository and logs the raw result. A transport failure and a success
 * carrying a non-zero error code both go through handleError and end as a HandleException action.
 * A clean success is passed to the reducer as Handle3dsMethodResult. The steps always run in that
 * order, and each call dispatches exactly one reducer action.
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
import modern.payments.ecomAndroid.domain.model.request.Finish3dsMethodRequestBody

internal class Finish3dsMethodInteractor(
    private val ecomApiRepository: EcomApiRepository,
    private val reducer: Reducer,
    private val stateHandler: StateHandler,
    private val tracker: Tracker,
    private val ecomSdkOptionsRepository: EcomSdkOptionsRepository,
) : ThreeDsFinishStep<Finish3dsMethodRequestBody> {

    override suspend fun finish3ds(
        body: Finish3dsMethodRequestBody,
        context: CoroutineContext
    ) {
        // The added Job detaches this work from the caller's Job, so the exchange is not cancelled
        // along with the caller. Exceptions still propagate out of withContext.
        withContext(context + Job()) {

            // This is posted before the request, so the pending state covers the whole network
            // round trip.
            stateHandler.handle(PaymentState.PaymentAction.JustASecond())

            when (val response = ecomApiRepository.finish3dsMethod(body)) {
                is Result.Failure -> {
                    tracker.logEvent(
                        "<init> response failure:\n$response",
                        ecomSdkOptionsRepository = ecomSdkOptionsRepository
                    )
                    // A failure at the transport or repository level reaches handleError
                    // unchanged, with the caller's original context rather than the detached one.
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
                        // The check is an exact string match. With errorCode null or "0" this
                        // branch runs, while "00" or "12" fall through to the error branch.
                        reducer.reduce(
                            action = PaymentAction.Handle3dsMethodResult(
                                finish3dsMethodResponseBody = responseBody
                            )
                        )
                    } else {
                        // A response that decoded successfully but carries a code, for example
                        // errorCode "12" with errorMessage null, becomes SuccessfulError("12",
                        // ""). It then follows the same handleError path as a transport failure.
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
     * Method-step errors use WhilePayment, the same state type as the payment-finishing flow, and
     * not a state of their own.
     */
    override fun toErrorState(errorEntity: PaymentError) = PaymentState.ErrorState.FlowError.WhilePayment(
        error = errorEntity
    )
}
