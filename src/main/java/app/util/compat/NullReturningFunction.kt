/*
 * A shared function that ignores its argument and always returns null.
 */
package app.util.compat

object NullReturningFunction : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
