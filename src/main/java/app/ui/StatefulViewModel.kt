/*
 * Extends the base view model with a keyboard state flow that starts from a default KeyboardState.
 */
package app.ui

import app.request.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import reducer.Reducer

// View model that keeps the keyboard state.
abstract class StatefulViewModel(
    configRepository: ConfigRepository,
    reducer: Reducer,
) : BaseViewModel(configRepository, reducer) {

    private val mutableState: MutableStateFlow<KeyboardState> =
        MutableStateFlow(KeyboardState())
    val state: StateFlow<KeyboardState> =
        mutableState.asStateFlow()

    /**
     * Replaces the whole state; the flow does not emit when the new value equals the current one.
     */
    open fun updateState(state: KeyboardState) {
        this.mutableState.value = state
    }
}
