package events

import app.metric.RequestAction

/**
 * The metric events of the payment requests and of the choices that start a payment.
 */
enum class PaymentRequestType : RequestAction {
    PAYMENT_ORDER,
    PAYMENT_TOKEN,
    FINISH_3DS_PAYMENT,
    FINISH_3DS_METHOD,
    CANCEL,
    PAY,
    BINDING,
    NEW_CARD,
    SPAY,
    SBP,
}
