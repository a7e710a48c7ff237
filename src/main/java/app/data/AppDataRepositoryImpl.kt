/*
 * Keeps the current payment's data in memory. The session answer and the local id sit in
 * StateFlows that observers can collect. The chosen payment method sits in a volatile field that
 * the two is-required checks compare against.
 */
package app.data

import app.spay.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody

class AppDataRepositoryImpl : AppDataRepository {

    private val mutableSessionResult = MutableStateFlow<Result<SessionIdResponseBody>?>(null)
    private val mutableLocalSessionId = MutableStateFlow<String?>(null)

    /**
     * Volatile, so a selection made on one thread is seen by getMode and the checks on another.
     */
    @Volatile
    private var selection: AppDataRepository.Selection? = null

    override val sessionResult: StateFlow<Result<SessionIdResponseBody>?> = mutableSessionResult.asStateFlow()

    override val localSessionId: StateFlow<String?> = mutableLocalSessionId.asStateFlow()

    override fun saveSessionIdResult(result: Result<SessionIdResponseBody>) {
        mutableSessionResult.value = result
    }

    override fun saveGeneratedId(id: String) {
        mutableLocalSessionId.value = id
    }

    override fun select(selection: AppDataRepository.Selection) {
        this.selection = selection
    }

    override fun getMode(): AppDataRepository.Selection? = selection

    /**
     * With no selection, Spay or Sbp, both checks are false, and at most one of them is ever true.
     */
    override fun isBindingRequired(): Boolean = selection == AppDataRepository.Selection.Binding

    override fun isEncryptionRequired(): Boolean = selection == AppDataRepository.Selection.NewCard
}
