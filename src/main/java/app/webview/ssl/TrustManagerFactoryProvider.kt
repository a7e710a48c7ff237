package app.webview.ssl

import android.content.Context
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory

/**
 * The trust managers the 3DS web views recheck an untrusted server certificate with: the
 * platform's trusted certificates, the same store the SDK's own HTTP client trusts.
 */
object TrustManagerFactoryProvider {

    fun create(context: Context): TrustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(null as KeyStore?)
        }
}
