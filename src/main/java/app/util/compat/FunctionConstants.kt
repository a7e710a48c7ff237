/*
 * Shared singleton function values, typed as lambdas, so callers reuse one instance instead of
 * allocating new lambdas.
 */
package app.util.compat

val IDENTITY: (Any?) -> Any? = IdentityFunction
val ALWAYS_TRUE: (Any?) -> Boolean = AlwaysTrueFunction
val NULL_PRODUCER: (Any?) -> Nothing? = NullReturningFunction
val NO_OP_CONSUMER: (Any?) -> Unit = NoOpConsumer
val NO_OP_BI_CONSUMER: (Any?, Any?) -> Unit = NoOpBiConsumer
val NO_OP_TRI_CONSUMER: (Any?, Any?, Any?) -> Unit = NoOpTriConsumer
fun getAlwaysTrue(): (Any?) -> Boolean = ALWAYS_TRUE
fun getNoOpTriConsumer(): (Any?, Any?, Any?) -> Unit = NO_OP_TRI_CONSUMER
