/*
 * Shows the 3DS challenge page in a WebView inside a fragment whose state and events belong to
 * WebViewViewModel. Once the view is ready, the WebView is sized and given JavaScript, the
 * "AndroidListener" bridge and a client. Once the root is ready, the view model's HTML is
 * collected and loaded. Each intercepted request is traced and turned into a view-model event. For
 * marked URLs, a script is injected that sends the page's location and HTML back through the
 * bridge as WebViewState.UrlChanged.
 */
package app.ecom.ui

import addcard.WebViewState
import addcard.WebViewViewModel
import tracking.Tracker
import tracking.Tracker.ErrorType
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.BaseFragment
import events.WebViewEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import app.ui.binding.WebPageBinding
import modern.payments.ecomAndroid.EcomSdk
import app.request.EcomSdkOptionsRepository
import app.R.dimen as Dimens
import app.util.StringUtils
import app.webview.ssl.SslErrorWebViewClient

class ChallengeWebViewFragment : BaseFragment<WebViewState, WebViewViewModel, WebPageBinding>() {
    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var optionsRepository: EcomSdkOptionsRepository
    companion object {
        fun newInstance(): ChallengeWebViewFragment {
            return ChallengeWebViewFragment()
        }
    }

    /**
     * If paymentFlowSubcomponent is null, nothing is injected, and the first read of the lateinit
     * tracker or optionsRepository throws UninitializedPropertyAccessException.
     */
    override fun injectDependencies() {
        EcomSdk.paymentFlowSubcomponent?.inject(this)
    }

    override fun createBinding(): WebPageBinding = WebPageBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<WebViewViewModel> = WebViewViewModel::class.java

    override fun onStart() {
        super.onStart()
        // Sent on every onStart, so returning to the screen sends Start again.
        viewModel.onViewEvent(WebViewEvent.Start)
    }

    override fun onViewReady() {
        super.onViewReady()
        val topOffsetPx = resources.getDimensionPixelSize(Dimens.topOffset)
        val screenHeight = requireContext().resources.displayMetrics.heightPixels
        // The page fills the screen below the top offset; for example, a 2000 px screen with a 120
        // px offset gives a height of 1880 px.
        val expectedHeight = screenHeight - topOffsetPx
        binding.root.layoutParams.height = expectedHeight

        binding.webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            domStorageEnabled = true
        }

        // The name must match the window.AndroidListener object that the injection script calls;
        // only methods marked @JavascriptInterface are visible to the page.
        binding.webView.addJavascriptInterface(JsBridge(), "AndroidListener")
        binding.webView.webChromeClient = DefaultWebChromeClient()
        binding.webView.webViewClient = PaymentWebViewClient(this, requireContext(), tracker, optionsRepository)
    }

    override fun onRootReady() {
        super.onRootReady()
        val htmlFlow = viewModel.getHtml().filterNotNull()
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts on each return
            // to STARTED, so a flow that replays its latest value loads that page again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                htmlFlow?.collect {
                    tracker.track("EncodedHtml:\n$it", ErrorType.WEB_VIEW, ecomSdkOptionsRepository = optionsRepository)
                    // With a null base URL the page gets an about:blank origin, and the HTML is
                    // taken as plain text, not Base64.
                    binding.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
                }
            }
        }
    }

    inner class JsBridge {
        /**
         * WebView calls this on its own bridge thread, not the main thread. The html argument is
         * the page's location, a line break and the page's outer HTML, as built by
         * injectionScript.
         */
        @JavascriptInterface
        fun processHTML(html: String?) {
            tracker.track("ProcessHTML:\n$html", ErrorType.WEB_VIEW, ecomSdkOptionsRepository = optionsRepository)
            viewModel.onEvent(WebViewState.UrlChanged(html))
        }
    }

    private class PaymentWebViewClient(
        private val fragment: ChallengeWebViewFragment,
        context: Context, tracker: Tracker, optionsRepository: EcomSdkOptionsRepository
    ) : SslErrorWebViewClient(context, tracker = tracker, ecomSdkOptionsRepository = optionsRepository) {

        /**
         * evaluateJavascript must run on the UI thread, so callers post this call to the WebView.
         */
        private fun injectScript(fragment: ChallengeWebViewFragment) {
            fragment.binding.webView.evaluateJavascript(injectionScript(), null)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Reports the load error to the view model before the SSL-aware base client handles
            // it.
            fragment.viewModel.onEvent(WebViewState.ReceivedError(error))
            super.onReceivedError(view, request, error)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            fragment.tracker.track("ShouldInterceptRequest:\n${request?.url?.toString()}", ErrorType.WEB_VIEW, ecomSdkOptionsRepository = fragment.optionsRepository)
            when {
                request?.url.toString().contains(
                    StringUtils.decodeBase64(""),
                    ignoreCase = false
                ) -> {
                    // shouldInterceptRequest runs on a background thread, so the script is posted
                    // to the WebView's UI thread.
                    fragment.binding.webView.post {
                        injectScript(fragment)
                    }
                }

                request?.url.toString().contains(
                    StringUtils.decodeBase64(""),
                    ignoreCase = false
                ) -> {
                    fragment.viewModel.onEvent(WebViewState.RedirectToTargetUrl)
                }

                else -> {
                    // Requests that match neither marker are reported as LoadingUrl.
                    fragment.viewModel.onEvent(WebViewState.LoadingUrl)
                }
            }
            // This override only reports; the response is whatever the base client returns.
            return super.shouldInterceptRequest(view, request)
        }
    }

    private class DefaultWebChromeClient : WebChromeClient()
}

/**
 * Sends the page's location, a line break and its HTML to the JavaScript bridge ("AndroidListener"),
 * once the page has loaded.
 */
private fun injectionScript() =
    "(function() {" +
        "function send() { window.AndroidListener.processHTML(location.href + '\\n' + document.documentElement.outerHTML); }" +
        "if (document.readyState === 'complete') { send(); } else { window.addEventListener('load', send); }" +
        "})();"
