package modern.payments.ecomAndroid.util.ssl

import app.request.ConfigRepository
import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the TLS setup once, in [prepare], before the network module is built: a trust manager
 * over the platform's trusted certificates, an SSL context on it and the platform's hostname
 * verifier. Reading a part before [prepare] throws.
 */
class CustomSslInteractorImpl(
    private val configRepository: ConfigRepository
) : SslInteractor {

    private lateinit var sslContext: SSLContext
    private lateinit var trustManager: X509TrustManager

    suspend fun prepare() {
        withContext(Dispatchers.IO) {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
            sslContext = SSLContext.getInstance("TLS").apply {
                init(null, arrayOf(trustManager), null)
            }
        }
    }

    override fun getSslContext(): SSLContext = sslContext

    override fun getTrustManager(): X509TrustManager = trustManager

    override fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
