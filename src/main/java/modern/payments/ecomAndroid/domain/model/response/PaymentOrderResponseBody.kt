package modern.payments.ecomAndroid.domain.model.response

/**
 * The order's outcome: a result, a 3DS method page (the four threeDSMethod fields), a 3DS challenge
 * (acsUrl with cReq or paReq) or an error code with its description.
 */
data class PaymentOrderResponseBody(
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
)
