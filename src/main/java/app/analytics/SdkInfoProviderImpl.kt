/*
 * Supplies the identifiers and device details that requests need, keeping some of them in memory
 * fields so repeated calls skip extra work. The app ID is read from memory, then from persistent
 * storage, and is otherwise generated and saved. The IP address comes either from the Wi-Fi
 * connection or from a network call whose successful result is cached. Failures in the Wi-Fi
 * lookup and in the IP request are reported to the tracker, and a failed IP request is returned as
 * a Result.Failure instead of being thrown.
 */
package app.analytics

import app.util.isSuccess
import app.util.parseError
import app.request.ApiRequestExecutor
import app.request.EcomSdkOptionsRepository
import app.request.SdkInfoProvider
import app.request.UnsafeEcomApiRepository
import app.spay.EcomNetworkApi
import app.spay.Result
import app.spay.Result.Failure
import app.spay.Result.Success
import metrics.EcomMetricUtil
import errors.ErrorHandler
import tracking.Tracker
import persistence.Storage
import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import java.util.UUID

/**
 * Реализация [SdkInfoProvider].
 *
 * Хранит appId, publicKey, protocolVersion, ipAddress.
 */
internal class SdkInfoProviderImpl(
    private val storage: Storage,
    private val unsafeCallEcomApi: EcomNetworkApi,
    private val tracker: Tracker,
    private val okHttpErrorHandlerImpl: ErrorHandler,
    apiErrorHandlerImpl: ErrorHandler,
    ecomMetricUtil: EcomMetricUtil,
    private val ecomSdkOptionsRepository: EcomSdkOptionsRepository,
    private val context: Context
) : ApiRequestExecutor(
    okHttpErrorHandlerImpl,
    apiErrorHandlerImpl,
    tracker,
    ecomMetricUtil,
    ecomSdkOptionsRepository
), SdkInfoProvider, UnsafeEcomApiRepository {

    private var appId: String? = null
    private var ipAddress: String? = null
    private var publicKey: String? = null
    private var protocolVersion: String? = null

    /**
     * Lookup order is the memory field, then the stored "SDK_APP_ID" preference, then a new random
     * UUID that is kept in appId and written to storage; a value found in storage is returned
     * without being copied into appId.
     */
    override suspend fun getOrCreateAppId(): String {
        appId?.let { return it }
        return storage.getPreferences()?.getString("SDK_APP_ID", null)
            ?: UUID.randomUUID().toString().also {
                appId = it
                storage.putString("SDK_APP_ID", appId)
            }
    }

    override fun getSdkVersion(): String = "1.0"

    override fun getProtocolVersion(): String = protocolVersion ?: "5"

    override fun getDeviceIpAddress(): String {
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        return try {
            wifi.connectionInfo?.ipAddress
                ?.let(Formatter::formatIpAddress)
                ?: "null"
        } catch (ex: Exception) {
            tracker.track(
                message = "",
                errorType = Tracker.ErrorType.EXCEPTION,
                severity = Tracker.Severity.ERROR,
                throwable = ex,
                ecomSdkOptionsRepository = ecomSdkOptionsRepository
            )
            "null"
        }
    }

    override fun createRequestId(): String =
        UUID.randomUUID().toString()

    override suspend fun fetchIpAddress(): Result<String> {
        // Only a non-empty cached address skips the request, so an empty string triggers a new
        // one.
        ipAddress?.takeIf { it.isNotEmpty() }?.let { return Success(it) }

        return try {
            val response = unsafeCallEcomApi.getIp(
                url = GET_IP_PATH
            )

            if (response.isSuccess()) {
                // If the body is null, the cache stays null and the next call requests again,
                // while this call returns Success("null") through toString().
                ipAddress = response.body()
                Success(ipAddress.toString())
            } else {
                Failure(
                    mapErrorResponse(
                        raw = response,
                        apiError = parseError(
                            errorBody = response.errorBody(),
                            rawHttpCode = response.code().toString()
                        )
                    )
                )
            }
        } catch (ex: Exception) {
            tracker.track(
                message = "Get ip Address 3DS",
                errorType = Tracker.ErrorType.EXCEPTION,
                severity = Tracker.Severity.ERROR,
                throwable = ex,
                ecomSdkOptionsRepository = ecomSdkOptionsRepository
            )
            Failure(error = okHttpErrorHandlerImpl.handle(ex))
        }
    }

    /**
     * Throws UninitializedPropertyAccessException while publicKey is null, instead of falling back
     * to a default as getProtocolVersion does.
     */
    override fun getPublicKey(): String =
        publicKey ?: throw UninitializedPropertyAccessException("The public key has not yet been initialized")

    override fun getUserAgent(): String =
        System.getProperty("http.agent") ?: ""

    private companion object {
        const val GET_IP_PATH = "sdk-api/getIp"
    }
}
