package events

import app.metric.RequestAction

/**
 * The metric events of the saved cards and of the payment-method screen.
 */
enum class BindingRequestType : RequestAction {
    DEACTIVATE_BINDING,
    PAYMENT_METHOD_VIEW_APPEARED,
    PAYMENT_METHOD_VIEW_DISAPPEARED,
}
