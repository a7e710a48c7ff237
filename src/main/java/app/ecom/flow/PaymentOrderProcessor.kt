/*
 * Turns a payment token response into a payment order, submits it and passes the outcome to the
 * reducer. buildOrderRequest waits for the first non-null merchant data, stores the coroutine
 * scope it receives and assembles the order body. execute then sends that body and attaches the
 * stored scope to a successful order. If buildOrderRequest has not run first on this instance, the
 * scope handed on is null.
 */
package app.ecom.flow

import app.id.IdGenerator
import app.request.ThreeDSecureHelper
import merchant.MerchantDataProvider
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import reducer.Reducer
import app.request.EcomApiRepository
import app.spay.PaymentError
import app.spay.Result
import app.util.decodeBase64
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import modern.payments.ecomAndroid.domain.model.request.PaymentOrderRequestBody
import modern.payments.ecomAndroid.domain.model.response.PaymentTokenResponseBody
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class PaymentOrderProcessor(
    private val ecomApiRepository: EcomApiRepository,
    private val reducer: Reducer,
    private val merchantDataProvider: MerchantDataProvider,
    private val threeDSecureHelper: ThreeDSecureHelper,
    private val stateHandler: StateHandler,
) : OrderProcessor {

    // Scope received with the token response, handed on with the created order.
    private var scope: CoroutineScope? = null

    /**
     * Shows the wait state before the network call, so it stays visible while createPaymentOrder
     * suspends.
     */
    override suspend fun execute(body: PaymentOrderRequestBody, dispatcher: CoroutineDispatcher) {
        stateHandler.handle(PaymentState.PaymentAction.JustASecond())
        // A failure is passed through handleError with the same body and dispatcher, and the
        // result is wrapped as an exception action; a success carries the order data plus the
        // scope saved by buildOrderRequest.
        val action = when (val result = ecomApiRepository.createPaymentOrder(body)) {
            is Result.Failure -> PaymentAction.HandleException(handleError(body, result.error, dispatcher))
            is Result.Success -> PaymentAction.HandlePaymentOrder(result.data, scope)
        }
        reducer.reduce(action)
    }

    override fun toErrorState(errorEntity: PaymentError): PaymentState.ErrorState =
        PaymentState.ErrorState.FlowError.WhilePayment(errorEntity)

    override suspend fun buildOrderRequest(
        tokenResponse: PaymentTokenResponseBody,
        scope: CoroutineScope,
    ): PaymentOrderRequestBody {
        // Suspends until the provider emits non-null merchant data, then uses only that first
        // value.
        val merchantData = merchantDataProvider.data.filterNotNull().first()
        // Saved so that a later execute call can pass this scope along with the created order.
        this.scope = scope
        return PaymentOrderRequestBody(
            orderId = IdGenerator.generate(),
            merchantLogin = merchantData.merchantLogin,
            invoiceId = merchantData.bankInvoiceId,
            paymentToken = tokenResponse.paymentToken,
            urlParams = threeDSecureHelper.toParamMap(""),
            ecomNotificationUrl = "https://callback.example",
            successURL = "".decodeBase64()
        )
    }
}
