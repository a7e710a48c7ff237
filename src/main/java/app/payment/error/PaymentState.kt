/*
 * Describes each state a payment flow can be in as one sealed hierarchy: plain screen states,
 * actions that carry their own inputs, order outcomes, 3-D Secure web view steps and error states.
 * Data-carrying states are data classes, so equal payloads compare equal, while payload-free
 * states are singleton objects. Every error state holds a PaymentError and an isCritical flag that
 * defaults to true.
 */
package app.payment.error

import app.ui.text.UiText
import app.ui.text.UiTextFactory
import app.spay.PaymentError
import app.resources.StringResources
import modern.payments.ecomAndroid.domain.model.response.PaymentOrderResponseBody
import modern.payments.ecomAndroid.domain.model.response.PaymentTokenResponseBody

/**
 * Being sealed, a when over PaymentState can be exhaustive only if it covers every object and
 * class below, nested ones included.
 */
sealed interface PaymentState {

    data object SbpPay : PaymentState

    data object PaymentMethodScreen : PaymentState

    sealed interface PaymentAction : PaymentState {
        data object Initial : PaymentAction

        data object UpdateSessionId : PaymentAction

        /**
         * Omitting text uses the default resource text; passing null explicitly gives a state with
         * no text at all.
         */
        data class JustASecond(
            val text: UiText? = UiTextFactory.create(
                stringResource = StringResources.defaultText
            )
        ) : PaymentAction

        /**
         * bindingId may be null here, unlike DeactivateBinding, which always needs one.
         */
        data class PaymentToken(val bindingId: String?) : PaymentAction

        data class PaymentOrder(val paymentTokenResponseBody: PaymentTokenResponseBody) : PaymentAction

        data class DeactivateBinding(val bindingId: String) : PaymentAction

        /**
         * Either value may be null independently of the other.
         */
        data class FinishPayment(
            val cRes: String?,
            val paRes: String?
        ) : PaymentAction

        data class Finish3dsMethod(
            val transactionId: String?,
            val hasRedirect: Boolean
        ) : PaymentAction
    }

    sealed class OrderStatus : PaymentState {
        /**
         * A success may carry no order body, so readers must handle null.
         */
        data class Success(val paymentOrderResponseBody: PaymentOrderResponseBody?) : OrderStatus()
        data object Waiting : OrderStatus()
    }

    /**
     * Both web view states always carry a non-null order body.
     */
    data class ThreeDSMethodWebView(val paymentOrderResponseBody: PaymentOrderResponseBody) : PaymentState
    data class ThreeDSWebViewChallenge(val paymentOrderResponseBody: PaymentOrderResponseBody) : PaymentState

    data object AddNewCard : PaymentState

    // Subclasses pass only the error up; the base keeps its default isCritical.
    sealed class ErrorState(
        open val error: PaymentError,
        open val isCritical: Boolean = true
    ) : PaymentState {
        /**
         * caller is a suspend lambda, so it can only be invoked from a coroutine; lambdas compare
         * by identity, so two NoInternet states with equal errors but different lambdas are
         * unequal.
         */
        data class NoInternet(
            override val error: PaymentError,
            override val isCritical: Boolean = true,
            val caller: suspend () -> Unit
        ) : ErrorState(error = error)

        data class ServerUnavailable(
            override val error: PaymentError,
            override val isCritical: Boolean = true
        ) : ErrorState(error = error)

        data class PayWithSPayFail(
            override val error: PaymentError,
            override val isCritical: Boolean = true
        ) : ErrorState(error = error)

        /**
         * Because each subclass overrides isCritical, reading it through FlowError or ErrorState
         * returns the subclass's own value.
         */
        sealed class FlowError(
            override val error: PaymentError,
            override val isCritical: Boolean = true
        ) : ErrorState(error = error) {
            data class WhileSessionId(
                override val error: PaymentError,
                override val isCritical: Boolean = true
            ) : FlowError(error = error)

            data class WhilePayment(
                override val error: PaymentError,
                override val isCritical: Boolean = true
            ) : FlowError(error = error)

            data class WhileDeactivateBinding(
                override val error: PaymentError,
                override val isCritical: Boolean = true
            ) : FlowError(error = error)

            data class UncaughtException(
                override val error: PaymentError,
                override val isCritical: Boolean = true
            ) : FlowError(error = error)
        }
    }
}
