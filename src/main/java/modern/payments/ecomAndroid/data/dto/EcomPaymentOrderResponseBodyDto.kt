/*
 * Wire form of the payment-order response, in which every field is nullable and defaults to null,
 * so an instance can be built from any subset of them; toModel copies each field by name into the
 * domain PaymentOrderResponseBody.
 */
package modern.payments.ecomAndroid.data.dto

import modern.payments.ecomAndroid.data.dto.base.DataDtoInterface
import modern.payments.ecomAndroid.domain.model.response.PaymentOrderResponseBody

data class EcomPaymentOrderResponseBodyDto(
    val operationId: String? = null,
    val errorCode: String? = null,
    val description: String? = null,
    val info: String? = null,
    val redirect: String? = null,
    val termUrl: String? = null,
    val acsUrl: String? = null,
    val cReq: String? = null,
    val paReq: String? = null,
    val threeDSMethodData: String? = null,
    val threeDSServerTransId: String? = null,
    val threeDSMethodUrl: String? = null,
    val threeDSMethodNotificationUrl: String? = null
) : DataDtoInterface<PaymentOrderResponseBody> {

    /**
     * A one-to-one copy with named arguments: a field added to both classes must also be passed
     * here, or the model silently keeps its null default.
     */
    override fun toModel(): PaymentOrderResponseBody =
        PaymentOrderResponseBody(
            operationId = operationId,
            errorCode = errorCode,
            description = description,
            info = info,
            redirect = redirect,
            termUrl = termUrl,
            acsUrl = acsUrl,
            cReq = cReq,
            paReq = paReq,
            threeDSMethodData = threeDSMethodData,
            threeDSServerTransId = threeDSServerTransId,
            threeDSMethodUrl = threeDSMethodUrl,
            threeDSMethodNotificationUrl = threeDSMethodNotificationUrl
        )
}
