package modern.payments.ecomAndroid.api.analytic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import modern.payments.ecomAndroid.api.analytic.model.AnalyticalEvent
import app.request.ConfigRepository

public class MerchantAnalyticManagerImpl(
    private val configRepository: ConfigRepository,
) : MerchantAnalyticManager {

    /**
     * Read once on first use, so a later config change does not turn metrics on or off.
     */
    private val isMetricsNotNeeded: Boolean by lazy {
        configRepository.getSetupConfig().metricCallback == null
    }

    private val analyticalEventChannel: Channel<Pair<AnalyticalEvent, Int>> by lazy { Channel(Channel.BUFFERED) }

    private val sendScope = CoroutineScope(SupervisorJob())
    private val sendLock = Mutex()
    private var sendCoroutine: Job? = null
    private var lastAnalyticalEvent: AnalyticalEvent? = null
    private var duplicationCounter = DUPLICATION_COUNTER_INITIAL

    private fun sendWithDelay(
        coroutineScope: CoroutineScope,
        analyticalEvent: AnalyticalEvent,
        duplicationCounter: Int,
    ): Job {
        return coroutineScope.launch(Dispatchers.Default) {
            // The wait lets a repeat of the same event cancel this send before it reaches the
            // channel.
            delay(300L)
            analyticalEventChannel.send(
                analyticalEvent to duplicationCounter,
            )
        }
    }

    override suspend fun collectMetrics(callback: ((Pair<AnalyticalEvent, Int>) -> Unit)?) {
        if (isMetricsNotNeeded) {
            return
        }
        // Nothing here closes the channel, so this loops until the caller is cancelled; with a
        // null callback, events are still taken and dropped.
        for (analyticalEvent in analyticalEventChannel) {
            callback?.invoke(analyticalEvent)
        }
    }

    override suspend fun sendMetric(
        action: Action,
        httpCode: Int?,
        errorCode: String?,
        description: String?
    ) {
        if (isMetricsNotNeeded) {
            return
        }
        val analyticalEvent = AnalyticalEvent(
            event = action.actionValue,
            httpCode = httpCode,
            errorCode = errorCode,
            description = description,
        )
        // The delayed send runs in the manager's own scope, so this call does not wait for it and
        // a repeat within 300 ms, from this caller or another, still cancels it.
        // One call at a time reads and writes the pending send, the last event and the counter.
        sendLock.withLock {
            // A repeated event replaces the pending send and increases the repeat count
            if (lastAnalyticalEvent == analyticalEvent) {
                sendCoroutine?.cancel("Metric is duplicated")
            } else {
                duplicationCounter = DUPLICATION_COUNTER_INITIAL
            }

            sendCoroutine = sendWithDelay(
                coroutineScope = sendScope,
                analyticalEvent = analyticalEvent,
                duplicationCounter = ++duplicationCounter,
            )
            lastAnalyticalEvent = analyticalEvent
        }
    }

    public companion object {

        private const val DUPLICATION_COUNTER_INITIAL = 0
    }
}
