package app.request

/**
 * Builds the URL parameters of the payment order (implemented by app.di2.ThreeDSecureHelperImpl).
 */
interface ThreeDSecureHelper {
    /**
     * The parameters given as a JSON object (blank for none), with the device's 3DS parameters
     * added.
     */
    suspend fun toParamMap(json: String): Map<String, String>
}
