/*
 * Takes the card entered earlier out of storage and encrypts it for the token request. All four
 * fields are read and then cleared before anything is checked, so one encrypt call uses up the
 * entry whether it succeeds or not, and a second call finds nothing and returns null. Missing
 * fields, and any crypto or Base64 failure, are tracked as errors and give null.
 */
package app.di2

import android.util.Base64
import app.encryption.EncryptedDataHandler
import app.request.EcomSdkOptionsRepository
import card.CardDataManager
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import persistence.Storage
import tracking.Tracker

/**
 * Encrypts the card that CardDataManager left in [storage] with the session's RSA public key
 * (RSA/ECB/PKCS1Padding over [CardMapper]'s text, Base64 without line breaks). The card data is
 * taken out of the storage as it is read, so it is encrypted once per entry.
 */
class CardProcessor(
    private val storage: Storage,
    private val cardMapper: CardMapper,
    private val tracker: Tracker,
    private val optionsRepository: EcomSdkOptionsRepository,
) : EncryptedDataHandler {

    override fun encrypt(publicKey: String): String? {
        val preferences = storage.getPreferences()
        val cardNumber = preferences.getString(CardDataManager.KEY_CARD_NUMBER, null)
        val expiryMonth = preferences.getString(CardDataManager.KEY_EXPIRY_MONTH, null)
        val expiryYear = preferences.getString(CardDataManager.KEY_EXPIRY_YEAR, null)
        val cvv = preferences.getString(CardDataManager.KEY_CVV, null)
        // Clearing comes before the null check, so a partial entry is removed too.
        listOf(
            CardDataManager.KEY_CARD_NUMBER,
            CardDataManager.KEY_EXPIRY_MONTH,
            CardDataManager.KEY_EXPIRY_YEAR,
            CardDataManager.KEY_CVV,
        ).forEach { storage.putString(it, null) }

        // One missing field fails the whole call; the values are not checked for format.
        if (cardNumber == null || expiryMonth == null || expiryYear == null || cvv == null) {
            tracker.track("No card data to encrypt", Tracker.ErrorType.EXCEPTION, Tracker.Severity.ERROR, ecomSdkOptionsRepository = optionsRepository)
            return null
        }
        return try {
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo; any other format throws
            // InvalidKeySpecException, which is caught below.
            val key = KeyFactory.getInstance(KEY_ALGORITHM)
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val plain = cardMapper.map(cardNumber, expiryMonth, expiryYear, cvv)
            // PKCS#1 padding fits at most the key size minus 11 bytes, for example 245 bytes for a
            // 2048-bit key; longer text throws IllegalBlockSizeException, a
            // GeneralSecurityException.
            Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: GeneralSecurityException) {
            tracker.track("Card data encryption failed", Tracker.ErrorType.EXCEPTION, Tracker.Severity.ERROR, e, optionsRepository)
            null
        } catch (e: IllegalArgumentException) {
            // Base64.decode rejects a public key that is not Base64.
            tracker.track("Card data encryption failed", Tracker.ErrorType.EXCEPTION, Tracker.Severity.ERROR, e, optionsRepository)
            null
        }
    }

    private companion object {
        const val KEY_ALGORITHM = "RSA"
        const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    }
}
