/*
 * Hosts a WebView and connects it to WebViewModel in both directions. Each intercepted request and
 * each load error is reported to the view model as UrlEvent.ProcessUrl. While the fragment is at
 * least STARTED, it collects non-null post requests from the view model, form-encodes each one and
 * posts it into the WebView, then sends StartTimer. Dependencies come from the payment flow
 * subcomponent, and loader and title styling come from uiPreferences.
 */
package app.ecom.ui

import addcard.UrlEvent
import addcard.WebViewModel
import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.events.ScreenEvent
import tracking.Tracker
import app.ui.BaseFragment
import app.ui.binding.WebViewLoaderBinding
import app.util.ViewUtils
import app.webview.ssl.SslErrorWebViewClient
import app.request.UiPreferencesRepository
import app.request.EcomSdkOptionsRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import modern.payments.ecomAndroid.EcomSdk
import java.net.URLEncoder

class WebViewFragment : BaseFragment<UrlEvent, WebViewModel, WebViewLoaderBinding>() {

    @Inject
    lateinit var optionsRepository: EcomSdkOptionsRepository

    @Inject
    lateinit var tracker: Tracker

    override fun getViewModelClass() = WebViewModel::class.java

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so the view model sees each return to the
        // screen.
        viewModel.onScreenEvent(ScreenEvent.Start)
    }

    override fun injectDependencies() {
        // When the subcomponent is null, nothing is injected, and reading tracker or
        // optionsRepository later throws UninitializedPropertyAccessException.
        EcomSdk.paymentFlowSubcomponent?.inject(this)
    }

    override fun createBinding() = WebViewLoaderBinding.inflate(layoutInflater)

    override fun onRootReady() {
        super.onRootReady()
        val flow = viewModel.postRequests().filterNotNull()
        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and restarts when it
            // returns, so no post reaches the WebView while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow?.collect(PostUrlCollector(this@WebViewFragment))
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()

        setupWebView()

        // The loader keeps its default dot color when no color preferences are set.
        uiPreferences.colorPreferences?.let { preferences ->
            binding.progressView.setDotColor(preferences.loader)
        }
        ViewUtils.applyTextStyle(
            binding.welcomeText,
            uiPreferences.textStyle(UiPreferencesRepository.TextStyle.TITLE_3),
            uiPreferences.colorPreferences?.textPrimary,
        )
    }

    private fun setupWebView() {
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.domStorageEnabled = true

            webChromeClient = WebChromeClientImpl()
            webViewClient = WebViewClientImpl(requireContext(), tracker, optionsRepository)
        }
    }

    private class WebChromeClientImpl() : WebChromeClient()

    private inner class WebViewClientImpl(
        context: Context,
        tracker: Tracker,
        optionsRepository: EcomSdkOptionsRepository
    ) : SslErrorWebViewClient(context, tracker = tracker, ecomSdkOptionsRepository = optionsRepository) {
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            // The view model is told first, then the base client does its own handling; the URL is
            // null when the request is missing.
            viewModel.onEvent(UrlEvent.ProcessUrl(request?.url?.toString(), error))
            super.onReceivedError(view, request, error)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
        ): WebResourceResponse? {
            // Every resource request is tracked with its URL before being handed to the view
            // model. Returning the base result leaves loading to the WebView.
            tracker.track(
                message = "ShouldInterceptRequest:\n${request?.url?.toString()}",
                errorType = Tracker.ErrorType.WEB_VIEW,
                ecomSdkOptionsRepository = optionsRepository
            )
            viewModel.onEvent(UrlEvent.ProcessUrl(request?.url?.toString()))
            return super.shouldInterceptRequest(view, request)
        }
    }

    private class PostUrlCollector(
        private val fragment: WebViewFragment
    ): FlowCollector<WebViewModel.PostData> {
        override suspend fun emit(value: WebViewModel.PostData) {
            // Only the value is URL-encoded, not the field name. For example, a field named amount
            // with value "a b&c" gives "amount=a+b%26c".
            val body = "${value.field().name}=${URLEncoder.encode(value.value(), "UTF-8")}"
            with(fragment) {
                binding.webView.postUrl(value.url(), body.toByteArray())
                // A timer is started after each post is issued.
                viewModel.onEvent(UrlEvent.StartTimer)
            }
        }
    }

    companion object {
        fun newInstance() = WebViewFragment()
    }
}
