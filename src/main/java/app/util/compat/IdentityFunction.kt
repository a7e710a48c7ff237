/*
 * A shared function that returns its argument unchanged, null included.
 */
package app.util.compat

object IdentityFunction : (Any?) -> Any? {
    override fun invoke(id: Any?): Any? = id
}
