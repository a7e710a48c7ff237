/*
 * Function wrapper that forwards each invoke to the given no-host callback.
 */
package push.binding

internal class PrimaryNoHostCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
