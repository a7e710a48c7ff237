package app.spay

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Calls made without the payment API's setup; a relative [url] resolves against the base URL.
 */
interface EcomNetworkApi {
    /**
     * The device's public IP address as the server sees it, sent as a JSON string.
     */
    @GET
    suspend fun getIp(@Url url: String): Response<String>
}
