package app.ecom.flow

import app.usecase.FlowStep
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody

/**
 * Requests the payment token: the body is built for a saved card (binding id) or a new card
 * (null), then sent.
 */
interface TokenProcessor : FlowStep<PaymentTokenRequestBody> {

    suspend fun buildTokenRequest(bindingId: String?): PaymentTokenRequestBody

    suspend fun execute(body: PaymentTokenRequestBody, dispatcher: CoroutineDispatcher)

    override suspend operator fun invoke(body: PaymentTokenRequestBody) {
        execute(body, Dispatchers.IO)
    }
}
