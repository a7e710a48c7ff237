/*
 * Lists actions for touches on the new card, SPay, SBP, binding, delete-binding and close options,
 * plus curtain swipe, binding deactivation and view appearance; actionValue returns each string.
 */
package modern.payments.ecomAndroid.api.analytic.action

import modern.payments.ecomAndroid.api.analytic.Action

public enum class PaymentMethodViewAction(public val value: String) : Action {
    TOUCH_NEW_CARD("TouchNewCard"),
    TOUCH_SPAY("TouchSPay"),
    TOUCH_SBP("TouchSbp"),
    TOUCH_BINDING("TouchBinding"),
    TOUCH_DELETE_BINDING("TouchDeleteBinding"),
    TOUCH_CLOSE("TouchClose"),
    PAYMENT_METHOD_CURTAIN_SWIPE("PaymentMethodCurtainSwipe"),
    DEACTIVATE_BINDING("DeactivateBinding"),
    LIFECYCLE_PAYMENT_METHOD_VIEW_APPEARED("LifeCyclePaymentMethodViewAppeared"),
    ;
    override val actionValue: String get() = value
}
