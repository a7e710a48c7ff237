/*
 * A shared predicate that returns true for any argument, including null.
 */
package app.util.compat

object AlwaysTrueFunction : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = true
}
