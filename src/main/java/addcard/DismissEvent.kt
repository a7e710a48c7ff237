/*
 * An event with one case, Dismiss, which carries no data.
 */
package addcard

sealed class DismissEvent {
    data object Dismiss : DismissEvent()
}
