/*
 * Closed set of card form actions: three button clicks, plus edits to the card number, CVV and
 * expiry date.
 */
package addcard

sealed class CardFormEvent {

    data object OnCancelBtnClickedEvent : CardFormEvent()

    data object OnShortCardNumberClickedEvent : CardFormEvent()

    data object OnNextBtnClickedEvent : CardFormEvent()

    data class OnCardNumberModifiedEvent(val text: String) : CardFormEvent()

    data class OnCvvModifiedEvent(val text: String) : CardFormEvent()

    data class OnDateModifiedEvent(val month: String, val year: String) : CardFormEvent()
}
