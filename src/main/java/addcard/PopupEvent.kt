/*
 * A popup event with one case, Close, which carries no data.
 */
package addcard

sealed class PopupEvent {
    data object Close : PopupEvent()
}
