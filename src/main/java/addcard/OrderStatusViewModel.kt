/*
 * Backs the order status view: it exposes the order info from successful session results, tracks
 * metrics when the view appears and disappears, plays a sound, and reports a success status to
 * merchant analytics. Session results are filtered to Result.Success and then mapped to their
 * OrderInfo. The result is held in a StateFlow that starts eagerly with null. The soundPlayed flag
 * is shared by two methods: sendEvent sets it after the first OnStart sound, and handlePopup
 * clears it on Close so that the next OnStart plays the sound again.
 */
package addcard

import analytics.AnalyticsScreen
import analytics.LogCategory
import androidx.lifecycle.viewModelScope
import app.data.AppDataRepository
import app.ecom.ui.ViewEvent
import app.request.ConfigRepository
import app.request.MerchantAnalyticRepository
import app.spay.Result
import app.ui.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import media.MediaPlayer
import metrics.EcomMetricUtil
import metrics.MetricName
import modern.payments.ecomAndroid.domain.model.OrderInfo
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody
import reducer.Reducer

internal class OrderStatusViewModel(
    appDataRepository: AppDataRepository,
    reducer: Reducer,
    configRepository: ConfigRepository,
    private val ecomMetricUtil: EcomMetricUtil,
    private val merchantAnalyticRepository: MerchantAnalyticRepository,
    private val mediaPlayer: MediaPlayer
) : BaseViewModel(configRepository, reducer) {

    /**
     * Set once the OnStart sound has played, so later starts stay quiet until a popup Close clears
     * it.
     */
    private var soundPlayed = false

    private val orderInfoFlow = appDataRepository.sessionResult
        .filter()

    /**
     * Collects eagerly in viewModelScope, so the latest OrderInfo is held before any observer
     * subscribes. It stays null until the first Success arrives, and it is also null if that
     * Success carries no orderInfo.
     */
    val orderInfoState = orderInfoFlow.map()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The local session id, shown under the order summary.
     */
    val localSessionIdFlow = appDataRepository.localSessionId

    override fun sendEvent(event: LifecycleEvent) {
        // Base handling runs first; the metrics and sound for this screen follow it.
        super.sendEvent(event)
        when (event) {
            LifecycleEvent.OnStart -> {
                ecomMetricUtil.track(
                    EcomMetricUtil.Event(
                        MetricName.STATUS_SUCCESS_VIEW_APPEARED, AnalyticsScreen.STATUS_VIEW, LogCategory.LC
                    )
                )
                if (!soundPlayed) {
                    mediaPlayer.play()
                    soundPlayed = true
                }
            }
            LifecycleEvent.OnStop -> {
                ecomMetricUtil.track(
                    EcomMetricUtil.Event(
                        MetricName.STATUS_VIEW_DISAPPEARED, AnalyticsScreen.STATUS_VIEW, LogCategory.LC
                    )
                )
            }
            else -> Unit
        }
    }

    fun dispatchAction(event: ViewEvent) {
        // The analytics report runs on the Default dispatcher, and only OrderStatusEvent.Success
        // reports anything.
        viewModelScope.launch(Dispatchers.Default) {
            when (event) {
                OrderStatusEvent.Success -> {
                    merchantAnalyticRepository.reportStatus("Success")
                }
                else -> Unit
            }
        }
    }

    fun handlePopup(event: PopupEvent) {
        when (event) {
            is PopupEvent.Close -> {
                // Clearing the flag before dispatchInit lets the next OnStart play the sound
                // again.
                soundPlayed = false
                dispatchInit()
            }
            else -> Unit
        }
    }

    // Utils Flow
    private fun Flow<Result<SessionIdResponseBody>?>.filter(): Flow<Result<SessionIdResponseBody>?> = this
        .filter {
            // Only Result.Success passes, and null and other results are dropped; the unchecked
            // casts in map below rely on this.
            when (it) {
                is Result.Success -> true
                else -> false
            }
        }

    /**
     * Must run after filter: each item is cast to Result.Success and its data to
     * SessionIdResponseBody to read orderInfo.
     */
    private fun Flow<Result<SessionIdResponseBody>?>.map(): Flow<OrderInfo?> = this
        .map {
            ((it as Result.Success<*>).data as SessionIdResponseBody).orderInfo
        }
}
