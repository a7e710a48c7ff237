/*
 * Parses the order's JSON as a flat string map and adds six SDK and device values that 3DS needs.
 */
package app.di2

import app.request.ThreeDSecureHelper
import app.request.SdkInfoProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Adds the SDK and device values that 3DS needs to the order's URL parameters.
 */
internal class ThreeDSecureHelperImpl(
    private val sdkInfoProvider: SdkInfoProvider,
) : ThreeDSecureHelper {

    override suspend fun toParamMap(json: String): Map<String, String> {
        // A blank string gives an empty map; any other JSON must be one object with string values.
        val params: Map<String, String> =
            if (json.isBlank()) emptyMap()
            else Gson().fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
        // On a duplicate key the SDK value wins, because the right-hand map of plus overrides the
        // left.
        return params + mapOf(
            "sdkAppId" to sdkInfoProvider.getOrCreateAppId(),
            "sdkVersion" to sdkInfoProvider.getSdkVersion(),
            "protocolVersion" to sdkInfoProvider.getProtocolVersion(),
            "deviceIp" to sdkInfoProvider.getDeviceIpAddress(),
            "requestId" to sdkInfoProvider.createRequestId(),
            "userAgent" to sdkInfoProvider.getUserAgent(),
        )
    }
}
