package modern.payments.ecomAndroid.domain.model

/**
 * The ways a session can be paid.
 */
enum class PaymentMethod {
    Sbp,
    Spay,
    Binding,
    NewCard,
}
