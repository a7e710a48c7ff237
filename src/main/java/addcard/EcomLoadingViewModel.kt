/*
 * Feeds a loading screen: it keeps the latest JustASecond action from the shared screen state,
 * passes on the local session id, and reports the screen's appearance to merchant analytics.
 */
package addcard

import analyticevent.EcomLoadingAnalytic
import app.ecom.ui.ViewEvent
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import app.request.ConfigRepository
import app.request.MerchantAnalyticRepository
import app.ui.BaseViewModel
import androidx.lifecycle.viewModelScope
import app.data.AppDataRepository
import reducer.Reducer
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class EcomLoadingViewModel(
    screenState: StateHandler,
    appDataRepository: AppDataRepository,
    configRepository: ConfigRepository,
    reducer: Reducer,
    private val merchantAnalyticRepository: MerchantAnalyticRepository
) : BaseViewModel(configRepository, reducer) {

    /**
     * Other states are dropped, so the value stays at the last JustASecond seen. Eagerly starts
     * collecting at once, and a default JustASecond is the value until then.
     */
    val stateFlow = screenState.state.map { it.state }.filterIsInstance<PaymentState.PaymentAction.JustASecond>()
        .stateIn(viewModelScope, SharingStarted.Eagerly, PaymentState.PaymentAction.JustASecond())
    val localSessionIdFlow = appDataRepository.localSessionId

    fun sendAnalyticEvent(event: ViewEvent) {
        viewModelScope.launch {
            // Callers must pass an EcomLoadingAnalytic; Start is its only handled case.
            when (event as EcomLoadingAnalytic) {
                EcomLoadingAnalytic.Start -> merchantAnalyticRepository.reportLoadingViewAppeared()
            }
        }
    }
}
