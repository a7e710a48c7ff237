/*
 * Builds the card processor that CardModule provides on real app storage, saves a card through
 * CardDataManager, and checks what encrypt returns for an RSA public key. The test decrypts the
 * result with the matching private key and reads pan, expiry and cvc from the JSON inside. It then
 * shows that a second call, and a call with bytes that are not a key, return null and leave no
 * card number in storage.
 */
package app.di2

import app.analytics.FeatureToggleStore
import app.request.UiPreferencesRepository
import card.CardDataManager
import cardform.CardFormState
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storageimpl.StorageImpl
import tracking.Tracker
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher

/** The card data of the token request, as CardModule builds its encryption. */
@RunWith(RobolectricTestRunner::class)
class CardProcessorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val storage = StorageImpl(context)
    /**
     * The processor and CardDataManager share one StorageImpl, so the card saved below is the one
     * the processor reads.
     */
    private val processor = CardModule().provideCardProcessor(
        storage, Tracker(), FeatureToggleStore(UiPreferencesRepository(context))
    )

    /**
     * Month and year are saved separately, and the encrypted JSON joins them as "07/29".
     */
    private fun saveCard() = runBlocking {
        CardDataManager(storage).saveCard(CardFormState("2200123412341234", "07", "29", "123"))
    }

    @Test
    fun savedCardIsEncryptedOnceWithTheSessionKeyAndABadKeyGivesNothing() {
        // A fresh 2048-bit key pair is made each run, and its public key goes in as Base64 of the
        // key's encoded bytes.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val publicKey = Base64.getEncoder().encodeToString(keys.public.encoded)
        saveCard()
        val encrypted = processor.encrypt(publicKey) ?: throw AssertionError("no encrypted card data")
        // Decryption with PKCS#1 padding succeeds only if encrypt used the same scheme with this
        // public key.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        val card = JSONObject(String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), Charsets.UTF_8))
        assertEquals("2200123412341234", card.getString("pan"))
        assertEquals("07/29", card.getString("expiry"))
        assertEquals("123", card.getString("cvc"))
        // The card is taken out of the storage as it is read: a second request has nothing.
        assertNull(processor.encrypt(publicKey))

        saveCard()
        // Bytes that are not a key give null rather than an exception, and the saved card number
        // is still removed.
        assertNull(processor.encrypt(Base64.getEncoder().encodeToString("not a key".toByteArray())))
        assertNull(storage.getPreferences().getString(CardDataManager.KEY_CARD_NUMBER, null))
    }
}
