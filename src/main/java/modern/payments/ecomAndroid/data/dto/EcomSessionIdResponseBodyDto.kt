/*
 * Converts a session-id response into the domain SessionIdResponseBody through toModel. The key,
 * session id, bindings and SBP payload are copied as they are. The nested OrderInfoResponse is
 * unfolded into a domain OrderInfo that holds a nested MerchantInfo.
 */
package modern.payments.ecomAndroid.data.dto

import modern.payments.ecomAndroid.data.dto.base.DataDtoInterface
import modern.payments.ecomAndroid.domain.model.EcomBindingInfo
import modern.payments.ecomAndroid.domain.model.OrderInfo
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody

data class EcomSessionIdResponseBodyDto(
    val ecomPublicKey: String,
    val sessionId: String,
    val orderInfo: OrderInfoResponse? = null,
    val sbpPayload: String? = null,
    val bindings: List<EcomBindingInfo>
) : DataDtoInterface<SessionIdResponseBody> {

    /**
     * An OrderInfo is built even when orderInfo is null; in that case its amount, merchant name
     * and logo URL all come out null.
     */
    override fun toModel(): SessionIdResponseBody {
        return SessionIdResponseBody(
            ecomPublicKey = ecomPublicKey,
            sessionId = sessionId,
            orderInfo = OrderInfo(
                orderAmount = this.orderInfo?.orderAmount,
                merchantInfo = OrderInfo.MerchantInfo(
                    merchantName = this.orderInfo?.merchantName,
                    merchantLogoUrl = this.orderInfo?.logoUrl
                )
            ),
            bindings = bindings,
            sbpPayload = sbpPayload
        )
    }


    data class OrderInfoResponse(
        val merchantName: String,
        val logoUrl: String,
        val orderAmount: OrderInfo.OrderAmount
    )
}
