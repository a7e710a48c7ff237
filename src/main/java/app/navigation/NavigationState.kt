package app.navigation

import java.util.concurrent.atomic.AtomicBoolean

/**
 * One emitted value that a screen acts on once: [state] can be read any number of times, while
 * [handle] runs its block only on the first call, so a value re-delivered to a new collector is not
 * acted on again.
 */
class NavigationState<T>(val state: T) {

    private val handled = AtomicBoolean(false)

    fun handle(block: (T) -> Unit) {
        if (handled.compareAndSet(false, true)) {
            block(state)
        }
    }
}
