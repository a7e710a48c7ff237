/*
 * Declares the suspend calls the payment flow makes to the backend, one per request body type.
 * Each wraps its response model in Result, so callers branch on Success or Failure.
 * deactivateBinding carries no data on success, only Unit.
 */
package app.request

import app.spay.Result
import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsMethodRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsPaymentRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentOrderRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody
import modern.payments.ecomAndroid.domain.model.response.FinishMethodResponseBody
import modern.payments.ecomAndroid.domain.model.response.FinishPaymentResponseBody
import modern.payments.ecomAndroid.domain.model.response.PaymentOrderResponseBody
import modern.payments.ecomAndroid.domain.model.response.PaymentTokenResponseBody
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody

/**
 * The SDK's payment backend calls; each answers its model or the error it failed with.
 */
interface EcomApiRepository {
    suspend fun requestSessionId(body: SessionIdRequestBody): Result<SessionIdResponseBody>

    suspend fun createPaymentOrder(body: PaymentOrderRequestBody): Result<PaymentOrderResponseBody>

    suspend fun deactivateBinding(body: DeactivateBindingRequestBody): Result<Unit>

    /**
     * The two finish calls take distinct body types, so the compiler stops a method body from
     * being sent as a payment body.
     */
    suspend fun finish3dsPayment(body: Finish3dsPaymentRequestBody): Result<FinishPaymentResponseBody>

    suspend fun finish3dsMethod(body: Finish3dsMethodRequestBody): Result<FinishMethodResponseBody>

    suspend fun requestPaymentToken(body: PaymentTokenRequestBody): Result<PaymentTokenResponseBody>
}
