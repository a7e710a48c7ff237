/*
 * Maps the Dismiss event to the base view model's dispatchInit, handing its reducer and config
 * repository to the base.
 */
package addcard

import app.request.ConfigRepository
import app.ui.BaseViewModel
import reducer.Reducer

internal class DismissViewModel(
    reducer: Reducer,
    configRepository: ConfigRepository
) : BaseViewModel(
    configRepository,
    reducer
) {

    fun handleEvent(event: DismissEvent) {
        when (event) {
            is DismissEvent.Dismiss -> dispatchInit()
        }
    }
}
