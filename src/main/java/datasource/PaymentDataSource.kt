/*
 * Declares six suspending backend calls: session ID, payment order, binding deactivation, 3DS
 * payment finish, 3DS method finish and payment token. Each takes its request body and returns a
 * retrofit Response whose body type is left open, so callers must read the body or error body
 * themselves.
 */
package datasource

import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsMethodRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsPaymentRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentOrderRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody
import retrofit2.Response

/**
 * Where the backend calls are answered: the server (through the network) or the SDK's mock data.
 */
interface PaymentDataSource {
    suspend fun fetchSessionId(params: SessionIdRequestBody): Response<*>

    suspend fun createPaymentOrder(params: PaymentOrderRequestBody): Response<*>

    suspend fun deactivateBinding(params: DeactivateBindingRequestBody): Response<*>

    suspend fun finish3dsPayment(params: Finish3dsPaymentRequestBody): Response<*>

    suspend fun finish3dsMethod(params: Finish3dsMethodRequestBody): Response<*>

    suspend fun requestPaymentToken(params: PaymentTokenRequestBody): Response<*>
}
