/*
 * Carries the token from the token response; toModel wraps it unchanged in the domain
 * PaymentTokenResponseBody.
 */
package modern.payments.ecomAndroid.data.dto

import modern.payments.ecomAndroid.data.dto.base.DataDtoInterface
import modern.payments.ecomAndroid.domain.model.response.PaymentTokenResponseBody

data class EcomPaymentTokenResponseBodyDto(
    val paymentToken: String
) : DataDtoInterface<PaymentTokenResponseBody> {

    override fun toModel(): PaymentTokenResponseBody =
        PaymentTokenResponseBody(paymentToken = paymentToken)
}
