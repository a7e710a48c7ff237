/*
 * WebView flow states: loading, URL changed, load error, and redirect to the target URL.
 */
package addcard

import android.webkit.WebResourceError

sealed class WebViewState {
    data object LoadingUrl : WebViewState()
    /**
     * These two are plain classes, not data classes, so instances with equal fields still compare
     * unequal.
     */
    class UrlChanged(val url: String?) : WebViewState()
    class ReceivedError(val error: WebResourceError?) : WebViewState()

    data object RedirectToTargetUrl : WebViewState()
}
