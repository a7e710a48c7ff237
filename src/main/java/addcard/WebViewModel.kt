package addcard

import androidx.lifecycle.viewModelScope
import app.events.ScreenEvent
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import app.request.ConfigRepository
import app.ui.BaseViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import reducer.Reducer

/**
 * The 3DS method page (WebViewFragment): posts the order's threeDSMethodData to its
 * threeDSMethodUrl in a hidden web view and reports to the flow whether the page reached its
 * notification URL (threeDSCompInd "Y") or not within [METHOD_TIMEOUT_MS] or failed to load ("N").
 */
class WebViewModel(
    configRepository: ConfigRepository,
    reducer: Reducer,
    stateHandler: StateHandler,
) : BaseViewModel(configRepository, reducer) {

    /**
     * The form post the page makes: [field] = [value] to [url].
     */
    class PostData(private val url: String, private val field: Field, private val value: String) {
        fun url() = url
        fun field() = field
        fun value() = value
    }

    /**
     * Form fields; the name is the field's name in the post.
     */
    @Suppress("EnumEntryName")
    enum class Field { threeDSMethodData }

    /**
     * The order that asked for the method page, read when the screen opens.
     */
    private val order = (stateHandler.state.value.state as? PaymentState.ThreeDSMethodWebView)?.paymentOrderResponseBody

    private val postRequests = Channel<PostData?>(Channel.BUFFERED)
    private val requested = AtomicBoolean(false)
    private val finished = AtomicBoolean(false)
    @Volatile
    private var timer: Job? = null

    /**
     * Each post is delivered once, so a restarted screen does not post the page again.
     */
    fun postRequests(): Flow<PostData?> = postRequests.receiveAsFlow()

    fun onScreenEvent(event: ScreenEvent) {
        when (event) {
            ScreenEvent.Start -> {
                val url = order?.threeDSMethodUrl ?: return
                val data = order.threeDSMethodData ?: return
                if (requested.compareAndSet(false, true)) {
                    postRequests.trySend(PostData(url, Field.threeDSMethodData, data))
                }
            }
        }
    }

    /**
     * Called on the main thread and on the web view's worker threads.
     */
    fun onEvent(event: UrlEvent) {
        when (event) {
            UrlEvent.StartTimer -> {
                timer = viewModelScope.launch {
                    delay(METHOD_TIMEOUT_MS)
                    finish(hasRedirect = false)
                }
            }

            is UrlEvent.ProcessUrl -> {
                val url = event.url ?: return
                val notificationUrl = order?.threeDSMethodNotificationUrl
                when {
                    notificationUrl != null && url.startsWith(notificationUrl) -> finish(hasRedirect = true)
                    event.error != null && url == order?.threeDSMethodUrl -> finish(hasRedirect = false)
                }
            }
        }
    }

    private fun finish(hasRedirect: Boolean) {
        val transactionId = order?.threeDSServerTransId ?: return
        if (!finished.compareAndSet(false, true)) return
        timer?.cancel()
        reducer.reduce(PaymentAction.Handle3dsMethodRedirect(hasRedirect = hasRedirect, transactionId = transactionId))
    }

    private companion object {
        /**
         * How long the method page may take to reach its notification URL (EMV 3DS: 10 s).
         */
        const val METHOD_TIMEOUT_MS = 10_000L
    }
}
