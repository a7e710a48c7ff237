/*
 * Connects the platform's OnBackInvokedDispatcher to the BackHandler callbacks. One callback
 * object is picked by SDK level when the handler is built. It is registered at the given priority
 * when the handler is enabled and removed when it is disabled. On API 33 only the invoke event
 * reaches onBackInvoked. On other levels the start, progress, cancel and invoke events are all
 * forwarded, with each BackEvent converted by toBackGesture. The registered flag mirrors the
 * dispatcher's state, so setEnabled can be called repeatedly without double registration.
 */
package app.back

import android.os.Build
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

abstract class PredictiveBackHandler(
    private val dispatcher: OnBackInvokedDispatcher,
    private val priority: Int
) : BackHandler() {

    // API 33 has no animation callback, so only the invoke event is forwarded there
    private val callback = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
        // The choice is made once, so register and unregister always pass this same instance.
        OnBackInvokedCallback { onBackInvoked() }
    } else {
        createCallback()
    }
    /**
     * Tracks only registrations made through updateRegistration, and starts out unregistered.
     */
    private var registered: Boolean = false

    override fun setEnabled(enabled: Boolean) {
        updateRegistration(enabled)
    }

    /**
     * Each call builds a new object, but the handler only ever registers the one stored in
     * callback.
     */
    fun createCallback(): OnBackInvokedCallback {
        return object : OnBackAnimationCallback {

            override fun onBackCancelled() {
                this@PredictiveBackHandler.onBackCancelled()
            }

            override fun onBackInvoked() {
                this@PredictiveBackHandler.onBackInvoked()
            }

            override fun onBackProgressed(backEvent: BackEvent) {
                this@PredictiveBackHandler.onBackProgressed(backEvent.toBackGesture())
            }

            override fun onBackStarted(backEvent: BackEvent) {
                this@PredictiveBackHandler.onBackStarted(backEvent.toBackGesture())
            }
        }
    }

    fun updateRegistration(enabled: Boolean) {
        // Both branches check registered, so setEnabled(true) twice registers once, and
        // setEnabled(false) on an unregistered handler does nothing.
        if (enabled && !registered) {
            dispatcher.registerOnBackInvokedCallback(priority, callback)
            registered = true
        } else if (!enabled && registered) {
            dispatcher.unregisterOnBackInvokedCallback(callback)
            registered = false
        }
    }
}
