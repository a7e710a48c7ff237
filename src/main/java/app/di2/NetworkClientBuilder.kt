package app.di2

/**
 * Builds the sender that posts raw JSON bodies (the metrics) over the SDK's HTTP client.
 */
interface NetworkClientBuilder {
    fun build(): RequestSender
}

/**
 * Posts a JSON body to a URL and answers the HTTP status code, or -1 when the call fails.
 */
interface RequestSender {
    fun postRequest(url: String, requestBody: String): Int
}
