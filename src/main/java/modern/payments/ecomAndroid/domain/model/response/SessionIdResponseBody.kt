package modern.payments.ecomAndroid.domain.model.response

import modern.payments.ecomAndroid.domain.model.EcomBindingInfo
import modern.payments.ecomAndroid.domain.model.OrderInfo

data class SessionIdResponseBody(
    val ecomPublicKey: String,
    val sessionId: String,
    val orderInfo: OrderInfo? = null,
    /**
     * Список может прийти пустым или вообще отсутствовать в ответе
     */
    val bindings: List<EcomBindingInfo>? = null,
    /**
     * Возможны 4 варианта:
     * 1) Ключ [sbpPayload] отсутствует в ответе
     * 2) В значении ключа [sbpPayload] содержится пустая строка
     * 3) В значении ключа [sbpPayload] содержится ненулевая непустая строка
     * 4) В значении ключа [sbpPayload] содержится null
     */
    val sbpPayload: String? = null
)

/**
 * False both when bindings is missing or null and when it is an empty list.
 */
fun SessionIdResponseBody.bindingNotEmpty(): Boolean = !bindings.isNullOrEmpty()

/**
 * Only case 3 of sbpPayload gives true; a missing key, null and an empty string all give false.
 */
fun SessionIdResponseBody.payloadNotEmpty(): Boolean = !sbpPayload.isNullOrEmpty()
