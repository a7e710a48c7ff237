package modern.payments.ecomAndroid.domain.model

/**
 * The order of the session: its amount and the merchant it is paid to.
 */
data class OrderInfo(
    val orderAmount: OrderAmount?,
    val merchantInfo: MerchantInfo?
) {
    /**
     * amount is in minor units (kopecks); currency is the numeric ISO 4217 code, e.g. "643".
     */
    data class OrderAmount(
        val amount: Long?,
        val currency: String?
    )

    data class MerchantInfo(
        val merchantName: String?,
        val merchantLogoUrl: String?
    )
}
