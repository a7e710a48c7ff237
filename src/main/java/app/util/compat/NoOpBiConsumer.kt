/*
 * A shared two-argument callback that ignores its arguments and does nothing.
 */
package app.util.compat

object NoOpBiConsumer : (Any?, Any?) -> Unit {
    override operator fun invoke(t1: Any?, t2: Any?): Unit {
    }
}
