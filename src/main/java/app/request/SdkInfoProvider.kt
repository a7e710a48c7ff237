package app.request

/**
 * The SDK and device values sent with the 3DS parameters.
 */
interface SdkInfoProvider {
    suspend fun getOrCreateAppId(): String

    fun getSdkVersion(): String

    fun getProtocolVersion(): String

    fun getDeviceIpAddress(): String

    fun createRequestId(): String

    fun getPublicKey(): String

    fun getUserAgent(): String
}
