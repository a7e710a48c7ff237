/*
 * Distinct wrapper type that forwards each invoke to its callback.
 */
package push.binding

internal class SecondaryNoHostCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
