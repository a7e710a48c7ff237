package addcard

import app.spay.SPayPaymentResult

/**
 * What the payment sheet tells its view model: the in-app pay answered, or the sheet closed.
 */
sealed interface PaymentEvent {
    data class SdkResult(val result: SPayPaymentResult) : PaymentEvent

    data object Close : PaymentEvent
}
