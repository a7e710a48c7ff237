/*
 * Fetches the device's IP address once and stores it in IpAddressProvider, which is always set,
 * even on failure.
 */
package app.ecom.flow

import app.spay.Result
import app.network.IpAddressProvider
import app.request.UnsafeEcomApiRepository
import app.usecase.BaseUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class IpAddressInitializer(
    private val unsafeEcomApiRepository: UnsafeEcomApiRepository,
    private val ipAddressProvider: IpAddressProvider,
) : BaseUseCase() {

    override suspend fun execute(context: CoroutineContext) {
        // No extra Job is added here, so the fetch stays tied to the caller's job and is cancelled
        // with it.
        withContext(context) {
            val result = unsafeEcomApiRepository.fetchIpAddress()
            // On failure an empty string is stored instead, so any earlier value is overwritten.
            val ip: String = when (result) {
                is Result.Failure -> ""
                is Result.Success -> result.data
            }
            ipAddressProvider.setIpAddress(ip)
        }
    }
}
