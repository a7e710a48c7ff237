package addcard

import android.text.TextUtils
import androidx.core.text.HtmlCompat
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import app.request.ConfigRepository
import app.ui.BaseViewModel
import events.WebViewEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import reducer.Reducer

/**
 * The 3DS challenge page (ChallengeWebViewFragment): builds the page that posts the order's cReq
 * (or the 3DS 1 paReq with its termUrl) to the ACS, reads the challenge's answer (cres / PaRes)
 * from the page the payer ends on and hands it to the flow.
 */
class WebViewViewModel(
    configRepository: ConfigRepository,
    reducer: Reducer,
    stateHandler: StateHandler,
) : BaseViewModel(configRepository, reducer) {

    /**
     * The order that asked for the challenge, read when the screen opens.
     */
    private val order = (stateHandler.state.value.state as? PaymentState.ThreeDSWebViewChallenge)?.paymentOrderResponseBody

    private val html = Channel<String?>(Channel.BUFFERED)
    private val loaded = AtomicBoolean(false)
    private val finished = AtomicBoolean(false)

    /**
     * Each page is delivered once, so a restarted screen does not post the challenge again.
     */
    fun getHtml(): Flow<String?> = html.receiveAsFlow()

    fun onViewEvent(event: WebViewEvent) {
        when (event) {
            WebViewEvent.Start -> {
                val page = challengePage() ?: return
                if (loaded.compareAndSet(false, true)) {
                    html.trySend(page)
                }
            }
        }
    }

    /**
     * Called on the main thread, the web view's worker threads and the JavaScript bridge's thread.
     */
    fun onEvent(event: WebViewState) {
        when (event) {
            is WebViewState.UrlChanged -> readAnswer(event.url)
            // The challenge has left for the target URL: the server decides on what it received.
            WebViewState.RedirectToTargetUrl -> finish(null, null)
            // A resource that loads or fails (images, scripts) does not end the challenge.
            WebViewState.LoadingUrl, is WebViewState.ReceivedError -> Unit
        }
    }

    private fun challengePage(): String? {
        val body = order ?: return null
        val acsUrl = body.acsUrl ?: return null
        val fields = when {
            !body.cReq.isNullOrEmpty() -> listOf("creq" to body.cReq)
            !body.paReq.isNullOrEmpty() -> listOfNotNull("PaReq" to body.paReq, body.termUrl?.let { "TermUrl" to it })
            else -> return null
        }
        val inputs = fields.joinToString("") { (name, value) ->
            "<input type=\"hidden\" name=\"$name\" value=\"${TextUtils.htmlEncode(value)}\"/>"
        }
        return "<html><body onload=\"document.forms[0].submit()\">" +
            "<form method=\"post\" action=\"${TextUtils.htmlEncode(acsUrl)}\">$inputs</form></body></html>"
    }

    /**
     * [page] is the location of the page, a line break and its HTML (see
     * ChallengeWebViewFragment's injected script). The answer counts only on the term page (on any
     * page but the ACS's when the order names no term URL).
     */
    private fun readAnswer(page: String?) {
        val location = page?.substringBefore('\n') ?: return
        val document = page.substringAfter('\n', "")
        val body = order ?: return
        val onTermPage = body.termUrl?.let { location.startsWith(it) }
            ?: (body.acsUrl != null && !location.startsWith(body.acsUrl))
        if (!onTermPage) return

        val fields = INPUT.findAll(document).mapNotNull { input ->
            val attributes = ATTRIBUTE.findAll(input.value).associate { match ->
                val value = match.groupValues[3].ifEmpty { match.groupValues[4].ifEmpty { match.groupValues[5] } }
                match.groupValues[1].lowercase() to HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            }
            val name = attributes["name"] ?: return@mapNotNull null
            name.lowercase() to attributes["value"].orEmpty()
        }.toMap()
        val cRes = fields["cres"]?.takeIf { it.isNotEmpty() }
        val paRes = fields["pares"]?.takeIf { it.isNotEmpty() }
        if (cRes != null || paRes != null) {
            finish(cRes, paRes)
        }
    }

    private fun finish(cRes: String?, paRes: String?) {
        if (!finished.compareAndSet(false, true)) return
        reducer.reduce(PaymentAction.HandleFinishChallenge(cRes = cRes, paRes = paRes))
    }

    private companion object {
        val INPUT = Regex("<input\\b[^>]*>", RegexOption.IGNORE_CASE)
        val ATTRIBUTE = Regex("([\\w-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))")
    }
}
