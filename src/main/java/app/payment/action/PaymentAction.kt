/*
 * Models each event that can drive a payment flow as one value: a chosen card, a server response,
 * a 3-D Secure step, an error, a close request, a binding removal or an SPay or SBP payment. The
 * sealed root lets a `when` over an action be checked for exhaustiveness. Several variants carry a
 * `CoroutineScope`, so whoever handles them can launch work in the caller's scope.
 */
package app.payment.action

import app.payment.error.PaymentState
import app.spay.SPayPaymentResult
import kotlinx.coroutines.CoroutineScope
import modern.payments.ecomAndroid.domain.model.response.FinishMethodResponseBody
import modern.payments.ecomAndroid.domain.model.response.FinishPaymentResponseBody
import modern.payments.ecomAndroid.domain.model.response.PaymentOrderResponseBody
import modern.payments.ecomAndroid.domain.model.response.PaymentTokenResponseBody
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody

sealed interface PaymentAction {

    /**
     * A plain, non-sealed interface, so a `when` over `CardAction` alone is not checked for
     * exhaustiveness.
     */
    interface CardAction : PaymentAction {
        data class BindingCard(
            val bindingId: String,
            val scope: CoroutineScope,
        ) : CardAction
        data class NewCard(
            val scope: CoroutineScope,
        ) : CardAction
        /**
         * The override makes logs print "SPay" instead of the data object's default name.
         */
        data object HandleSPayCard : CardAction {
            override fun toString(): String {
                return "SPay"
            }
        }
    }

    /**
     * The scope is nullable, so handlers must cope with having no scope to launch work in.
     */
    data class HandlePaymentOrder(
        val paymentOrderResponseBody: PaymentOrderResponseBody,
        val coroutineScope: CoroutineScope?,
    ) : PaymentAction

    data class HandleException(val state: PaymentState.ErrorState) : PaymentAction
    data object HandleInit : PaymentAction {
        override fun toString(): String {
            return "HandleInit"
        }
    }
    data class HandleSessionId(val sessionIdResponseBody: SessionIdResponseBody) : PaymentAction
    data class HandlePaymentToken(val paymentTokenResponseBody: PaymentTokenResponseBody) : PaymentAction
    /**
     * Either challenge result may be null.
     */
    data class HandleFinishChallenge(val cRes: String?, val paRes: String?) : PaymentAction
    data class Handle3dsMethodRedirect(val hasRedirect: Boolean, val transactionId: String) : PaymentAction
    data class Handle3dsMethodResult(val finish3dsMethodResponseBody: FinishMethodResponseBody) : PaymentAction
    data object HandleAddNewCard : PaymentAction {
        override fun toString(): String {
            return "HandleAddNewCard"
        }
    }
    data class HandleCloseAction(val scope: CoroutineScope) : PaymentAction
    /**
     * With both defaults, `HandlePaymentResult()` carries no response body and `processing` is
     * false.
     */
    data class HandlePaymentResult(
        val finishPaymentResponseBody: FinishPaymentResponseBody? = null,
        val processing: Boolean = false,
    ) : PaymentAction

    data class HandleDeactivateBinding(val bindingId: String) : PaymentAction

    data object HandleSuccessBindingDeactivation : PaymentAction {
        override fun toString(): String {
            return "HandleSuccessBindingDeactivation"
        }
    }

    data object HandleSbpPay : PaymentAction {
        override fun toString(): String {
            return "HandleSbpPay"
        }
    }
    data class HandleSPaySdkResult(val sPayPaymentResult: SPayPaymentResult) : PaymentAction
}
