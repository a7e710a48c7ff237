/*
 * Implements PaymentDataSource by passing each request body unchanged to the matching suspend call
 * on ecomNetworkHolder.ecomApi and returning that Retrofit Response as is. ecomApi is read from
 * the holder on every call, so whichever instance the holder exposes at that moment is used. It
 * offers the same six operations as PaymentApiImpl, which answers them locally, so either class
 * can serve as the data source. Exceptions from the underlying calls propagate to the caller
 * untouched.
 */
package payment

import app.di2.EcomNetworkHolder
import datasource.PaymentDataSource
import retrofit2.Response
import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsMethodRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsPaymentRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentOrderRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody

class PaymentApiDelegate(
    private val ecomNetworkHolder: EcomNetworkHolder
) : PaymentDataSource {

    /**
     * The ecomApi method names differ from the interface: fetchSessionId calls sessionId,
     * createPaymentOrder calls paymentOrder and requestPaymentToken calls paymentToken.
     */
    override suspend fun fetchSessionId(params: SessionIdRequestBody): Response<*> =
        ecomNetworkHolder.ecomApi.sessionId(params)

    override suspend fun createPaymentOrder(params: PaymentOrderRequestBody): Response<*> =
        ecomNetworkHolder.ecomApi.paymentOrder(params)

    override suspend fun deactivateBinding(params: DeactivateBindingRequestBody): Response<*> =
        ecomNetworkHolder.ecomApi.deactivateBinding(params)

    override suspend fun finish3dsPayment(params: Finish3dsPaymentRequestBody): Response<*> =
        ecomNetworkHolder.ecomApi.finish3dsPayment(params)

    override suspend fun finish3dsMethod(params: Finish3dsMethodRequestBody): Response<*> =
        ecomNetworkHolder.ecomApi.finish3dsMethod(params)

    override suspend fun requestPaymentToken(params: PaymentTokenRequestBody): Response<*> =
        ecomNetworkHolder.ecomApi.paymentToken(params)
}
