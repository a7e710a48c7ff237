/*
 * Holds the finish-payment response, with every field optional, and converts it into
 * FinishPaymentResponseBody.
 */
package modern.payments.ecomAndroid.data.dto

import modern.payments.ecomAndroid.data.dto.base.DataDtoInterface
import modern.payments.ecomAndroid.domain.model.response.FinishPaymentResponseBody

class FinishPaymentResponseBodyDto(
    val operationId: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val redirect: String? = null,
    val info: String? = null
) : DataDtoInterface<FinishPaymentResponseBody> {

    override fun toModel(): FinishPaymentResponseBody {
        // Arguments are passed by position, so their order must match the domain constructor's
        // parameter order.
        return FinishPaymentResponseBody(
            operationId, errorCode, errorMessage, redirect, info
        )
    }
}
