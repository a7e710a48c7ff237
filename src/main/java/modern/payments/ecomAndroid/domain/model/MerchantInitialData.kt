package modern.payments.ecomAndroid.domain.model

/**
 * Groups the merchant authorization, login, bank invoice id and order number into one value.
 */
data class MerchantInitialData(
    val authorization: String,
    val merchantLogin: String,
    val bankInvoiceId: String,
    val orderNumber: String
)
