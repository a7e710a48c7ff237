@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import kotlinx.coroutines.flow.internal.zipImpl

/**
 * Zips two flows using the provided transform function.
 */
fun <T1, T2, R> Flow<T1>.zip(
    other: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> {
    // The result ends when either flow completes, and each value of one flow is paired with
    // exactly one value of the other.
    return zipImpl(this, other, transform)
}

/**
 * Creates a new flow by combining three flows using the provided transform function.
 */
fun <T1, T2, T3, R> Flow<T1>.combine(
    other1: Flow<T2>,
    other2: Flow<T3>,
    transform: suspend (T1, T2, T3) -> R
): Flow<R> {
    return combine3(other1, other2, transform)
}

/**
 * Creates a new flow by combining four flows using the provided transform function.
 */
fun <T1, T2, T3, T4, R> Flow<T1>.combine(
    other1: Flow<T2>,
    other2: Flow<T3>,
    other3: Flow<T4>,
    transform: suspend (T1, T2, T3, T4) -> R
): Flow<R> {
    return combine4(other1, other2, other3, transform)
}

/**
 * Creates a new flow by combining two flows using the provided transform function.
 */
fun <T1, T2, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> {
    return flow.combineTwo(flow2, transform)
}

/**
 * Combines three flows with a transform function.
 */
private fun <T1, T2, T3, R> Flow<T1>.combine3(
    other1: Flow<T2>,
    other2: Flow<T3>,
    transform: suspend (T1, T2, T3) -> R
): Flow<R> {
    val flows = arrayOf<Flow<*>>(this, other1, other2)
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            // The array is built once per returned flow, so every collection sees the flows in the
            // same order. Index i of arr is the latest value of flows[i].
            collector.combineInternal(flows, nullArrayFactory()) { arr ->
                emit(transform(arr[0] as T1, arr[1] as T2, arr[2] as T3))
            }
        }
    }
}

/**
 * Combines four flows with a transform function.
 */
private fun <T1, T2, T3, T4, R> Flow<T1>.combine4(
    other1: Flow<T2>,
    other2: Flow<T3>,
    other3: Flow<T4>,
    transform: suspend (T1, T2, T3, T4) -> R
): Flow<R> {
    val flows = arrayOf<Flow<*>>(this, other1, other2, other3)
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            // The casts are unchecked. arr[0] to arr[3] must stay in the same order as the flows
            // array built above.
            collector.combineInternal(flows, nullArrayFactory()) { arr ->
                emit(transform(arr[0] as T1, arr[1] as T2, arr[2] as T3, arr[3] as T4))
            }
        }
    }
}

/**
 * Combines two flows with a transform function.
 */
fun <T1, T2, R> Flow<T1>.combineTwo(
    other: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> {
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            // Inside the anonymous object, this refers to the object itself, so the receiver flow
            // must be named with this@combineTwo.
            collector.combineInternal(arrayOf(this@combineTwo, other), nullArrayFactory()) { arr ->
                emit(transform(arr[0] as T1, arr[1] as T2))
            }
        }
    }
}

/**
 * Array factory for [combineInternal] that always returns null.
 */
private fun nullArrayFactory(): (() -> Nothing?) = NullFunction
