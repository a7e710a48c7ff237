@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts the block without dispatching, inside the thread context of the completion,
 * and resumes the completion directly when the block does not suspend.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = actualCompletion.context
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            // Restored in finally, so the previous value is put back whether the block returns,
            // suspends or throws.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Anything thrown while starting the block goes to the completion as a failure, not to the
        // caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On suspension the block resumes the completion itself later; resuming here too would resume
    // it twice.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

internal fun <T : Any?> startUndispatchedOrReturn(
    coroutine: ScopeCoroutine<*>,
    value: Any?,
    block: suspend (Any?) -> T,
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(value, coroutine as Continuation<Any?>)
    } catch (e: Throwable) {
        // Wrapping the exception lets it pass through makeCompletingOnce like any other result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val newState = coroutine.makeCompletingOnce(result)) {
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> throw newState.cause
        else -> newState.unboxState()
    }
}

/**
 * Like [startUndispatchedOrReturn], but a timeout raised by the same scope does not
 * propagate; the block's own result is returned instead.
 */
internal fun startUndispatchedOrReturnIgnoreTimeout(
    coroutine: ScopeCoroutine<*>,
    value: Any?,
    block: suspend (Any?) -> Any?,
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(value, coroutine as Continuation<Any?>)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val newState = coroutine.makeCompletingOnce(result)) {
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> when (val caused = newState.cause) {
            is TimeoutCancellationException ->
                if (caused.coroutine === coroutine) {
                    // A timeout raised by this coroutine itself is not propagated: the block's own
                    // exception is rethrown, otherwise its value is returned.
                    if (result is CompletedExceptionally) throw result.cause
                    result
                } else {
                    throw caused
                }

            else -> throw caused
        }

        else -> newState.unboxState()
    }
}
