/*
 * Answer to finishing a 3DS payment, with nullable operation id, error, redirect and info.
 */
package modern.payments.ecomAndroid.domain.model.response

data class FinishPaymentResponseBody(
    val operationId: String?,
    val errorCode: String?,
    val errorMessage: String?,
    val redirect: String?,
    val info: String?
)
