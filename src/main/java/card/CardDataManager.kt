package card

import cardform.CardFormState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import persistence.Storage

/**
 * Hands the card the payer entered on to the encryption of the payment-token request
 * (app.di2.CardProcessor), through the SDK's storage.
 */
class CardDataManager(private val storage: Storage) {

    suspend fun saveCard(card: CardFormState) = withContext(Dispatchers.IO) {
        storage.putString(KEY_CARD_NUMBER, card.cardNumber)
        storage.putString(KEY_EXPIRY_MONTH, card.expiryMonth)
        storage.putString(KEY_EXPIRY_YEAR, card.expiryYear)
        storage.putString(KEY_CVV, card.cvv)
    }

    companion object {
        const val KEY_CARD_NUMBER = "card_number"
        const val KEY_EXPIRY_MONTH = "card_expiry_month"
        const val KEY_EXPIRY_YEAR = "card_expiry_year"
        const val KEY_CVV = "card_cvv"
    }
}
