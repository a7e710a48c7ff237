/*
 * Each handle call wraps the state in a new NavigationState and publishes it, while readers only
 * get the read-only StateFlow.
 */
package state

import app.navigation.NavigationState
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the flow state in a StateFlow; it starts with no state.
 */
class DefaultStateHandler : StateHandler {

    /**
     * The initial wrapper holds null, so collectors get a value at once, before anything is
     * handled.
     */
    private val mutableState = MutableStateFlow(NavigationState<PaymentState?>(null))

    override val state: StateFlow<NavigationState<PaymentState?>> = mutableState.asStateFlow()

    override fun handle(state: PaymentState?) {
        mutableState.value = NavigationState(state)
    }
}
