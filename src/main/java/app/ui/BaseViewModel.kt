package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.action.PaymentAction
import app.request.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import reducer.Reducer

/**
 * Base class for view models. Contains common logic.
 *
 * It publishes lifecycle events and passes actions to the reducer.
 *
 * @constructor Create instance of base class for view models.
 * @param configRepository config repository.
 * @param reducer reducer to process the actions.
 */
abstract class BaseViewModel(
    val configRepository: ConfigRepository,
    val reducer: Reducer,
) : ViewModel() {

    /**
     * Possible lifecycle events for each view model.
     */
    sealed class LifecycleEvent {
        data object OnCreate : LifecycleEvent()

        data object OnDestroy : LifecycleEvent()

        data object OnStart : LifecycleEvent()

        data object OnStop : LifecycleEvent()

        data object OnResume : LifecycleEvent()

        data object OnPause : LifecycleEvent()
    }

    /**
     * Null until the first event. Holds only the latest value, so a slow collector can miss events
     * in between.
     */
    private val mutableEvents: MutableStateFlow<LifecycleEvent?> =
        MutableStateFlow(null)

    /**
     * Last lifecycle event sent to the view model.
     */
    val events: StateFlow<LifecycleEvent?> = mutableEvents.asStateFlow()

    /**
     * Passes an action bound to the view model scope to the reducer.
     */
    fun dispatchInit() {
        // viewModelScope is cancelled when the view model is cleared, ending any work the reducer
        // starts in it.
        reducer.reduce(
            action = PaymentAction.HandleCloseAction(viewModelScope),
        )
    }

    /**
     * Publishes the lifecycle event.
     *
     * @param event type of the event.
     */
    open fun sendEvent(event: LifecycleEvent) {
        // Published before the branches run, so collectors see every event an override handles.
        this.mutableEvents.value = event
        // Exhaustive over the sealed class: a new event needs a branch here or compilation fails.
        // All branches do nothing; subclasses override to react.
        when (event) {
            LifecycleEvent.OnCreate -> Unit
            LifecycleEvent.OnDestroy -> Unit
            LifecycleEvent.OnPause -> Unit
            LifecycleEvent.OnResume -> Unit
            LifecycleEvent.OnStart -> Unit
            LifecycleEvent.OnStop -> Unit
        }
    }
}
