/*
 * Finishes a 3DS payment: the bank invoice with its cRes and paRes.
 */
package modern.payments.ecomAndroid.domain.model.request

data class Finish3dsPaymentRequestBody(
    val bankInvoiceId: String,
    val cRes: String,
    val paRes: String
)
