/*
 * Domain result of the token request: a single non-null payment token.
 */
package modern.payments.ecomAndroid.domain.model.response

data class PaymentTokenResponseBody(
    val paymentToken: String
)
