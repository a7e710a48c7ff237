/*
 * Declares the payment service's HTTP calls for Retrofit. Each of the six methods POSTs one
 * request body to a path relative to the Retrofit base URL and suspends until the reply arrives.
 * Each returns a Response wrapper, so a non-2xx status comes back as a value whose isSuccessful is
 * false rather than as a thrown exception. On such a status body() is null, so callers must check
 * the status before reading the body.
 */
package app.spay

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import modern.payments.ecomAndroid.data.dto.EcomPaymentOrderResponseBodyDto
import modern.payments.ecomAndroid.data.dto.EcomPaymentTokenResponseBodyDto
import modern.payments.ecomAndroid.data.dto.EcomSessionIdResponseBodyDto
import modern.payments.ecomAndroid.data.dto.FinishMethodResponseBodyDto
import modern.payments.ecomAndroid.data.dto.FinishPaymentResponseBodyDto
import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsMethodRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsPaymentRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentOrderRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody

interface PaymentApi {
    @POST(value = "sberpayEcomSession/v1/sessionId")
    suspend fun sessionId(
        @Body sessionIdRequestBody: SessionIdRequestBody
    ): Response<EcomSessionIdResponseBodyDto>

    @POST(value = "sdk-gateway/v1/paymentOrder")
    suspend fun paymentOrder(
        @Body paymentOrderRequestBody: PaymentOrderRequestBody
    ): Response<EcomPaymentOrderResponseBodyDto>

    /**
     * With Unit the reply body is discarded, so only the status code tells whether the binding was
     * deactivated.
     */
    @POST(value = "sberpayEcomToken/v1/deactivateBinding")
    suspend fun deactivateBinding(
        @Body deactivateBindingRequestBody: DeactivateBindingRequestBody
    ): Response<Unit>

    @POST(value = "sdk-gateway/v1/finish3dsPaymentSdk")
    suspend fun finish3dsPayment(
        @Body finish3dsPaymentRequestBody: Finish3dsPaymentRequestBody
    ): Response<FinishPaymentResponseBodyDto>

    /**
     * This call finishes the 3DS method step, while finish3dsPayment finishes the payment, and
     * each has its own request and response types.
     */
    @POST(value = "sdk-gateway/v1/finish3dsMethodSdk")
    suspend fun finish3dsMethod(
        @Body finish3dsMethodRequestBody: Finish3dsMethodRequestBody
    ): Response<FinishMethodResponseBodyDto>

    @POST(value = "sberpayEcomToken/v1/paymentToken")
    suspend fun paymentToken(
        @Body paymentTokenRequestBody: PaymentTokenRequestBody
    ): Response<EcomPaymentTokenResponseBodyDto>
}
