package app.back

/**
 * Hands back events to [backCallback]; the handler is enabled while a callback is set.
 */
abstract class BackHandler {

    var backCallback: BackCallback? = null
        set(value) {
            field = value
            setEnabled(value != null)
        }

    abstract fun setEnabled(enabled: Boolean)

    fun onBackStarted(event: BackGesture) {
        backCallback?.onBackStarted(event)
    }

    fun onBackProgressed(event: BackGesture) {
        backCallback?.onBackProgressed(event)
    }

    fun onBackInvoked() {
        backCallback?.onBackInvoked()
    }

    fun onBackCancelled() {
        backCallback?.onBackCancelled()
    }
}
