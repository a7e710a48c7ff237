package app.request

import app.spay.Result

/**
 * Calls made outside the payment API's secured setup.
 */
interface UnsafeEcomApiRepository {
    /**
     * The device's public IP address.
     */
    suspend fun fetchIpAddress(): Result<String>
}
