package app.encryption

/**
 * Gives the card data the payer entered, encrypted with the session's public key, for the
 * payment-token request (implemented by app.di2.CardProcessor).
 */
interface EncryptedDataHandler {
    /**
     * The card data encrypted with [publicKey] (Base64 of an X.509 RSA key), as Base64; null when
     * no card data is there or it cannot be encrypted.
     */
    fun encrypt(publicKey: String): String?
}
