/*
 * Draws each of length characters uniformly from 62 letters and digits with SecureRandom; a length
 * of zero or less gives an empty string.
 */
package random

import java.security.SecureRandom

/**
 * Random strings of letters and digits.
 */
object RandomStringGenerator {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    fun generate(length: Int): String =
        (1..length).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")
}
