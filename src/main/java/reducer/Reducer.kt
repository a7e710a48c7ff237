package reducer

import app.payment.action.PaymentAction

/**
 * Takes the payment flow's actions and turns each into the next flow state (implemented by
 * app.payment.handler.PaymentActionHandler).
 */
interface Reducer {
    fun reduce(action: PaymentAction)
}
