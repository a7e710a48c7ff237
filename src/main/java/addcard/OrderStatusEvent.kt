/*
 * A view event with one case, Success, which carries no data.
 */
package addcard

import app.ecom.ui.ViewEvent

sealed class OrderStatusEvent : ViewEvent {
    data object Success : OrderStatusEvent()
}
