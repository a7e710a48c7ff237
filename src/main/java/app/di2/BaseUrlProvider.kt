package app.di2

/**
 * The payment server's base URL. It is a setting: the system property [BASE_URL_PROPERTY] (or the
 * environment variable ECOM_BASE_URL) points the SDK at a server, by default one on this machine.
 */
object BaseUrlProvider {
    const val BASE_URL_PROPERTY = "ecom.baseUrl"
    private const val DEFAULT_BASE_URL = "http://localhost:8080/"

    fun getBaseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)
            ?: System.getenv("ECOM_BASE_URL")
            ?: DEFAULT_BASE_URL
        // Retrofit needs a base URL that ends in a slash.
        return if (url.endsWith("/")) url else "$url/"
    }
}
