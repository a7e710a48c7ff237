/*
 * Uploads the log file when the view model is created and exposes the result as read-only state;
 * uploadLogs repeats the upload.
 */
package addcard

import androidx.lifecycle.viewModelScope
import app.log.LogFileManager
import app.payment.error.StateHandler
import app.request.ConfigRepository
import app.ui.BaseViewModel
import reducer.Reducer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LogFileViewModel(
    configRepository: ConfigRepository,
    reducer: Reducer,
    private val logFileManager: LogFileManager,
    private val screenState: StateHandler
) : BaseViewModel(configRepository, reducer) {

    /**
     * Null means no upload has finished yet.
     */
    private val logUploadState =
        MutableStateFlow<Result<String>?>(null)

    val logState = logUploadState.asStateFlow()

    init {
        uploadLogs()
    }

    /**
     * Each call starts its own upload; the one that finishes last sets the state.
     */
    fun uploadLogs() {
        viewModelScope.launch {
            logUploadState.value = logFileManager.upload()
        }
    }
}
