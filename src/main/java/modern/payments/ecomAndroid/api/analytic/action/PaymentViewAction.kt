/*
 * Lists actions for touches on cancel, pay and the card number, CVC and expiry fields, plus
 * curtain swipe, payment and 3DS start, and view appearance; actionValue returns each string.
 */
package modern.payments.ecomAndroid.api.analytic.action

import modern.payments.ecomAndroid.api.analytic.Action

public enum class PaymentViewAction(public val value: String) : Action {
    TOUCH_CANCEL("TouchCancel"),
    TOUCH_PAY("TouchPay"),
    TOUCH_CARD_NUMBER("TouchCardNumber"),
    TOUCH_CVC("TouchCVC"),
    TOUCH_EXPIRE_DATE_FIELD("TouchExpireDateField"),
    PAYMENT_CURTAIN_SWIPE("PaymentCurtainSwipe"),
    PAYMENT_STARTED("PaymentStarted"),
    PAYMENT_3DS_STARTED("Payment3DSStarted"),
    LIFECYCLE_PAYMENT_VIEW_APPEARED("LifeCyclePaymentViewAppeared"),
    ;
    override val actionValue: String get() = value
}
