/*
 * A shared three-argument callback that ignores all arguments and does nothing.
 */
package app.util.compat

object NoOpTriConsumer : (Any?, Any?, Any?) -> Unit {
    override operator fun invoke(t1: Any?, t2: Any?, t3: Any?): Unit {
    }
}
