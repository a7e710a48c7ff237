/*
 * Asks for a session id for a merchant login and a bank invoice.
 */
package modern.payments.ecomAndroid.domain.model.request

data class SessionIdRequestBody(
    val merchantLogin: String,
    val bankInvoiceId: String
)
