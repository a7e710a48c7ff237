/*
 * One flow step for the payment order: buildOrderRequest turns the token answer into a body, then
 * invoking the step sends it.
 */
package app.ecom.flow

import app.usecase.FlowStep
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import modern.payments.ecomAndroid.domain.model.request.PaymentOrderRequestBody
import modern.payments.ecomAndroid.domain.model.response.PaymentTokenResponseBody

/**
 * Creates the payment order: the body is built from the token answer, then sent.
 */
interface OrderProcessor : FlowStep<PaymentOrderRequestBody> {

    suspend fun buildOrderRequest(
        tokenResponse: PaymentTokenResponseBody,
        scope: CoroutineScope,
    ): PaymentOrderRequestBody

    suspend fun execute(body: PaymentOrderRequestBody, dispatcher: CoroutineDispatcher)

    /**
     * Calling the step as a function always sends on Dispatchers.IO; call execute directly to pick
     * another dispatcher.
     */
    override suspend operator fun invoke(body: PaymentOrderRequestBody) {
        execute(body, Dispatchers.IO)
    }
}
