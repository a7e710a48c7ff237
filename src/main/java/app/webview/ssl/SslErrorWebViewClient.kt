/*
 * Decides whether a WebView page with an SSL error may load by rechecking its certificate against
 * the trust managers of the given TrustManagerFactory. Each error is first logged through the
 * tracker. Only an untrusted-issuer error without a host mismatch is rechecked. The handler
 * proceeds if any X509 trust manager accepts the certificate, and cancels otherwise.
 */
package app.webview.ssl

import android.content.Context
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.request.EcomSdkOptionsRepository
import tracking.Tracker
import tracking.Tracker.ErrorType
import tracking.Tracker.Severity
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

abstract class SslErrorWebViewClient(
    val context: Context,
    val tmFactory: TrustManagerFactory = TrustManagerFactoryProvider.create(context),
    val tracker: Tracker,
    val ecomSdkOptionsRepository: EcomSdkOptionsRepository,
) : WebViewClient() {
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        tracker.track("Verify certificate:\n${error.certificate} - ${error.url}", ErrorType.WEB_VIEW, Severity.DEBUG, ecomSdkOptionsRepository = ecomSdkOptionsRepository)

        var isSafe = false
        if (error.primaryError ==  SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) {
            // A one-element chain: only the server's own certificate is passed to the trust
            // managers.
            val certificateChain = arrayOfNulls<X509Certificate> (1)
            val sslCertificate = error.certificate
            try {
                // SslCertificate keeps the underlying X509 certificate in a private field
                val method =  sslCertificate.javaClass.getDeclaredField("mX509Certificate")
                method.isAccessible = true
                certificateChain[0] = method.get(sslCertificate) as X509Certificate
                for (manager in tmFactory.trustManagers) {
                    if (manager is X509TrustManager) {
                        try {
                            // A rejecting manager throws, and the exception is swallowed so the
                            // next manager is tried; the first acceptance ends the loop.
                            manager.checkServerTrusted(certificateChain as Array<out X509Certificate>, "generic")
                            isSafe = true
                            break
                        } catch (e: Exception) { }
                    }
                }
            } catch (e: Exception) {
                // A reflection or cast failure leaves the flag false, so the handler cancels.
                tracker.track("Verify certificate fail", ErrorType.EXCEPTION, Severity.ERROR, e, ecomSdkOptionsRepository)
            }
        }

        if (isSafe) {
            handler.proceed()
        } else {
            handler.cancel()
        }
    }
}
