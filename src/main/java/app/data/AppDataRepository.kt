package app.data

import app.spay.Result
import kotlinx.coroutines.flow.StateFlow
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody

/**
 * The data of the current payment: the session answer, the local session id and the payment
 * method the user chose (implemented by AppDataRepositoryImpl).
 */
interface AppDataRepository {

    /**
     * The last session answer; null until the session has been requested.
     */
    val sessionResult: StateFlow<Result<SessionIdResponseBody>?>

    /**
     * The id generated on this device for the payment; null until it is generated.
     */
    val localSessionId: StateFlow<String?>

    fun saveSessionIdResult(result: Result<SessionIdResponseBody>)

    fun saveGeneratedId(id: String)

    fun select(selection: Selection)

    /**
     * The chosen payment method; null while none is chosen.
     */
    fun getMode(): Selection?

    /**
     * A saved card (binding) pays, so the token request needs its binding id.
     */
    fun isBindingRequired(): Boolean

    /**
     * A new card pays, so the token request needs the encrypted card data.
     */
    fun isEncryptionRequired(): Boolean

    enum class Selection {
        NewCard,
        Binding,
        Spay,
        Sbp,
    }
}
