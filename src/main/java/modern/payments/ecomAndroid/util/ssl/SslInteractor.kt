package modern.payments.ecomAndroid.util.ssl

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * The TLS setup the SDK's HTTP client uses when the custom SSL setup applies.
 */
interface SslInteractor {
    fun getSslContext(): SSLContext

    fun getTrustManager(): X509TrustManager

    fun getHostnameVerifier(): HostnameVerifier
}
