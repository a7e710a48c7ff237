/*
 * View events of the payment-method screen: back, binding, new card, SBP and SPay clicks, binding
 * deletion, and the screen appearing.
 */
package modern.payments.ecomAndroid.presentation.viewAnalyticalEvent

import app.ecom.ui.ViewEvent

enum class EcomPaymentMethodAnalytic : ViewEvent {
    BackClick,
    BindingClick,
    BindingDelete,
    NewCardClick,
    ScreenAppeared,
    SbpClick,
    SpayClick,
}
