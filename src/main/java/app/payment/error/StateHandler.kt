package app.payment.error

import app.navigation.NavigationState
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current state of the payment flow; null means the flow is over. Each [handle] call
 * publishes the state as a new one-shot [NavigationState] (implemented by
 * state.DefaultStateHandler).
 */
interface StateHandler {
    val state: StateFlow<NavigationState<PaymentState?>>

    fun handle(state: PaymentState?)
}
