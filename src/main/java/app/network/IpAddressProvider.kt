package app.network

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Holds the device's public IP address once IpAddressInitializer has fetched it (an empty string
 * when fetching failed).
 */
class IpAddressProvider {

    private val ipAddress = MutableStateFlow<String?>(null)

    fun setIpAddress(ip: String) {
        ipAddress.value = ip
    }

    /**
     * Suspends until the address has been set.
     */
    suspend fun getIpAddress(): String = ipAddress.filterNotNull().first()
}
