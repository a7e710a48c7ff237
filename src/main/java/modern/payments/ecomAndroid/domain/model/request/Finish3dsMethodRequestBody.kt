package modern.payments.ecomAndroid.domain.model.request

/**
 * [threeDsCompInd] is "Y" when the 3DS method page completed, "N" otherwise.
 */
data class Finish3dsMethodRequestBody(
    val bankInvoiceId: String,
    val transactionId: String,
    val threeDsCompInd: String
)
