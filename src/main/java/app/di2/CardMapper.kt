package app.di2

import org.json.JSONObject

/**
 * Turns the entered card into the plain text that CardProcessor encrypts: a JSON object with the
 * card number, the expiry as MM/YY and the CVV.
 */
class CardMapper {

    fun map(cardNumber: String, expiryMonth: String, expiryYear: String, cvv: String): String =
        JSONObject()
            .put("pan", cardNumber)
            .put("expiry", "${expiryMonth.padStart(2, '0')}/${expiryYear.takeLast(2).padStart(2, '0')}")
            .put("cvc", cvv)
            .toString()
}
