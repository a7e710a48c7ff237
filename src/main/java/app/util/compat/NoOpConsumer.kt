/*
 * A shared one-argument callback that ignores its argument and does nothing.
 */
package app.util.compat

object NoOpConsumer : (Any?) -> Unit {
    override operator fun invoke(id: Any?): Unit {
    }
}
