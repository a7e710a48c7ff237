/*
 * Generates a random session token and id once, when an instance is constructed, then returns
 * those same values on every later call.
 */
package app.session2

import random.RandomStringGenerator

class SessionIds {
    private val sessionToken = generateSessionToken()
    private val sessionId = generateSessionId()

    private fun generateSessionId(): String = RandomStringGenerator.generate(16)
    private fun generateSessionToken(): String = RandomStringGenerator.generate(32)

    fun getSessionToken(): String = sessionToken
    fun getSessionId(): String = sessionId

}
