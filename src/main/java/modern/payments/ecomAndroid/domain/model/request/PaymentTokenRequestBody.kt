package modern.payments.ecomAndroid.domain.model.request

/**
 * A saved card is paid by [binding]; a new card by its [encryptedCardData].
 */
data class PaymentTokenRequestBody(
    val sessionId: String,
    val merchantLogin: String,
    val invoiceId: String,
    val binding: String?,
    val encryptedCardData: String?
)
