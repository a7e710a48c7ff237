package modern.payments.ecomAndroid.domain.model.request

/**
 * [urlParams] carries the device's 3DS parameters.
 */
data class PaymentOrderRequestBody(
    val orderId: String,
    val merchantLogin: String,
    val invoiceId: String,
    val paymentToken: String,
    val urlParams: Map<String, String>,
    val ecomNotificationUrl: String,
    val successURL: String
)
