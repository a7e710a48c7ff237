/*
 * Plays an error sound and offers a retry after a NoInternet payment error. Payment states from
 * the StateHandler are narrowed to NoInternet errors and wrapped as a ParcelableAction that holds
 * the error's caller, kept in an eager StateFlow. TryAgain clears the sound flag and invokes the
 * latest held action on the Default dispatcher; ToPaymentMethods calls dispatchInit.
 */
package addcard

import androidx.lifecycle.viewModelScope
import app.navigation.NavigationState
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import app.request.ConfigRepository
import app.resources.ParcelableAction
import app.ui.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import media.MediaPlayer
import reducer.Reducer

internal class PlaybackViewModel(
    screenState: StateHandler,
    reducer: Reducer,
    configRepository: ConfigRepository,
    private val mediaPlayer: MediaPlayer
) : BaseViewModel(configRepository, reducer) {

    /**
     * Volatile because refresh writes it from a Default-dispatcher coroutine, while sendEvent
     * reads and writes it from its caller's thread.
     */
    @Volatile
    private var soundPlayed = false

    /**
     * Keeps only NoInternet errors, each turned into a ParcelableAction for its caller. Eagerly starts
     * collecting at once, so the last one is held before any observer; null until the first
     * arrives.
     */
    private val state = screenState.state
        .paymentStateMapper()
        .filter()
        .action()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override fun sendEvent(event: LifecycleEvent) {
        super.sendEvent(event)
        when (event) {
            LifecycleEvent.OnStart -> {
                // The error sound plays on the first OnStart only, until refresh clears the flag.
                if (!soundPlayed) {
                    mediaPlayer.playError()
                    soundPlayed = true
                }
            }
            else -> Unit
        }
    }

    fun handleEvent(event: ScreenEvent) {
        when (event) {
            ScreenEvent.ToPaymentMethodsEvent -> dispatchInit()
            ScreenEvent.TryAgainEvent -> refresh()
        }
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.Default) {
            soundPlayed = false
            // Does nothing while no NoInternet error has arrived, because state is still null.
            state.value?.invokeAction()
        }
    }

    /**
     * Unwraps each navigation state to its payment state, which may be null.
     */
    private fun Flow<NavigationState<PaymentState?>>.paymentStateMapper(): Flow<PaymentState?> = this
        .map { it.state }

    /**
     * filterIsInstance drops nulls and every other state.
     */
    private fun Flow<PaymentState?>.filter(): Flow<PaymentState.ErrorState.NoInternet> = this
        .filterIsInstance<PaymentState.ErrorState.NoInternet>()

    private fun Flow<PaymentState.ErrorState.NoInternet>.action(): Flow<ParcelableAction> = this
        .map { ParcelableAction(action = it.caller) }
}
