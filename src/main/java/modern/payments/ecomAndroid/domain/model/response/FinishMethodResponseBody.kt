/*
 * Answer to finishing the 3DS method: a required operation id, with optional status, error,
 * redirect or acsUrl/cReq challenge fields.
 */
package modern.payments.ecomAndroid.domain.model.response

data class FinishMethodResponseBody(
    val operationId: String,
    val errorCode: String?,
    val errorMessage: String?,
    val status: String?,
    val redirect: String?,
    val info: String?,
    val termUrl: String?,
    val acsUrl: String?,
    val cReq: String?
)
