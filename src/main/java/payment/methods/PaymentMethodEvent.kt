/*
 * The events the payment-method screen sends to its view model: going back, a tapped row with its
 * host activity, and a saved card to delete.
 */
package payment.methods

import android.app.Activity
import payment.methods.items.PaymentMethodItem
import payment.methods.items.SavedCardItem

sealed class PaymentMethodEvent {
    data object Back : PaymentMethodEvent()

    data class Selected(val item: PaymentMethodItem, val activity: Activity?) : PaymentMethodEvent()

    data class Delete(val item: SavedCardItem) : PaymentMethodEvent()
}
