/*
 * Drives an error status screen: it keeps the latest FlowError from the shared screen state,
 * tracks metrics when the screen starts and stops, plays a sound the first time it starts after
 * each error, and reports failures to merchant analytics. The errorViewShown flag links these
 * steps: OnStart sets it, and a try-again event clears it before initialization runs again.
 */
package addcard

import analyticevent.EcomStatusAnalytic
import analytics.AnalyticsScreen
import analytics.LogCategory
import metrics.MetricName
import app.ecom.ui.ViewEvent
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import app.request.ConfigRepository
import app.request.MerchantAnalyticRepository
import app.ui.BaseViewModel
import androidx.lifecycle.viewModelScope
import metrics.EcomMetricUtil
import app.data.AppDataRepository
import media.MediaPlayer
import reducer.Reducer
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class EcomStatusViewModel(
    reducer: Reducer,
    screenState: StateHandler,
    configRepository: ConfigRepository,
    appDataRepository: AppDataRepository,
    private val ecomMetricUtil: EcomMetricUtil,
    private val merchantAnalyticRepository: MerchantAnalyticRepository,
    private val mediaPlayer: MediaPlayer
) : BaseViewModel(configRepository, reducer) {

    /**
     * Holds null until a FlowError passes while the flow is collected; other states are ignored.
     */
    val stateFlow =
        screenState.state.map { it.state }.filterIsInstance<PaymentState.ErrorState.FlowError>()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val localSessionIdFlow = appDataRepository.localSessionId

    private var errorViewShown = false

    override fun sendEvent(event: LifecycleEvent) {
        super.sendEvent(event)
        if (event == LifecycleEvent.OnStart) {
            ecomMetricUtil.track(
                EcomMetricUtil.Event(
                    MetricName.STATUS_ERROR_VIEW_APPEARED, AnalyticsScreen.STATUS_VIEW, LogCategory.LC
                )
            )
            // The start metric is tracked on every OnStart but the sound plays only once: start,
            // stop, start gives two metrics and one play.
            if (!errorViewShown) {
                mediaPlayer.play()
                errorViewShown = true
            }
        } else if (event == LifecycleEvent.OnStop) {
            ecomMetricUtil.track(
                EcomMetricUtil.Event(
                    MetricName.STATUS_VIEW_DISAPPEARED, AnalyticsScreen.STATUS_VIEW, LogCategory.LC
                )
            )
        }
    }

    fun sendAnalyticEvent(event: ViewEvent) {
        viewModelScope.launch {
            when (event as EcomStatusAnalytic) {
                // The report text embeds the current error, or reads "Fail null" if none has
                // arrived.
                EcomStatusAnalytic.Failure -> merchantAnalyticRepository.reportStatus("Fail ${stateFlow.value}")
            }
        }
    }

    fun onScreenEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.TryAgainEvent -> {
                // Cleared first so that the next OnStart after the retry plays the sound again.
                errorViewShown = false
                dispatchInit()
            }
            else -> Unit
        }
    }
}
