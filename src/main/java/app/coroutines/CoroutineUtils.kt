@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import p9.C_2
import p9.H0_2
import p9.Y0_2
import u9.K_2
import u9.z_2

/**
 * Starts the block without dispatching, inside the thread context of the completion,
 * and resumes the completion directly when the block does not suspend.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = actualCompletion.context
        val oldValue = K_2.i(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            // Restored in finally, so the previous value is put back whether the block returns,
            // suspends or throws.
            K_2.f(context, oldValue)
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

fun <T : Any?> resumeUndispatchedSafely(
    z: z_2,
    value: Any?,
    block: suspend (Any?) -> T,
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(value, z as Continuation<Any?>)
    } catch (e: Throwable) {
        // Wrapping the exception lets it pass through z.w0 like any other result.
        C_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val newState = z.w0(result)) {
        H0_2.b -> COROUTINE_SUSPENDED
        is C_2 -> throw newState.a
        else -> H0_2.h(newState)
    }
}

/**
 * Like [resumeUndispatchedSafely], but a timeout raised by the same scope does not
 * propagate; the block's own result is returned instead.
 */
fun resumeUndispatchedWithCatch(
    z: z_2,
    value: Any?,
    block: suspend (Any?) -> Any?,
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(value, z as Continuation<Any?>)
    } catch (e: Throwable) {
        C_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val newState = z.w0(result)) {
        H0_2.b -> COROUTINE_SUSPENDED
        is C_2 -> when (val caused = newState.a) {
            is Y0_2 ->
                if (caused.a === z) {
                    // A Y0_2 raised by z itself is not propagated: the block's own exception is
                    // rethrown, otherwise its value is returned.
                    if (result is C_2) throw result.a
                    result
                } else {
                    throw caused
                }

            else -> throw caused
        }

        else -> H0_2.h(newState)
    }
}
