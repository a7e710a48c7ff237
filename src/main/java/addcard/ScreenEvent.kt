/*
 * Closed set of two screen events: try again, or go to payment methods.
 */
package addcard

sealed class ScreenEvent {
    data object TryAgainEvent : ScreenEvent()
    data object ToPaymentMethodsEvent : ScreenEvent()
}
