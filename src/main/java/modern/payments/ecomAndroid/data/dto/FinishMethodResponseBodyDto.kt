/*
 * Holds the finish-method response and converts it field by field into the domain
 * FinishMethodResponseBody. Only operationId is required. The error code and message, status,
 * redirect, info, termUrl, acsUrl and cReq default to null and pass through unchanged.
 */
package modern.payments.ecomAndroid.data.dto

import modern.payments.ecomAndroid.data.dto.base.DataDtoInterface
import modern.payments.ecomAndroid.domain.model.response.FinishMethodResponseBody

class FinishMethodResponseBodyDto(
    val operationId: String,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val status: String? = null,
    val redirect: String? = null,
    val info: String? = null,
    val termUrl: String? = null,
    val acsUrl: String? = null,
    val cReq: String? = null
) : DataDtoInterface<FinishMethodResponseBody> {

    override fun toModel(): FinishMethodResponseBody {
        return FinishMethodResponseBody(
            operationId = operationId,
            errorCode = errorCode,
            errorMessage = errorMessage,
            status = status,
            redirect = redirect,
            info = info,
            termUrl = termUrl,
            acsUrl = acsUrl,
            cReq = cReq
        )
    }
}
