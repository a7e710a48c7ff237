/*
 * Turns each payment-screen event into one analytics metric by forwarding it to
 * MerchantAnalyticManager.sendMetric with a fixed action constant. The actions come from separate
 * view groups: auth, merchant, payment method, payment, SBP, status and web view. Most events send
 * only their action. Spay result, status and initialization events also send a text description,
 * and session creation and binding deactivation send httpCode, errorCode and description. The
 * class keeps no state beyond the manager and enforces no call order, and each method's only work
 * is its single sendMetric call, so any delay or exception comes from the manager.
 */
package app.analytics

import app.request.MerchantAnalyticRepository
import modern.payments.ecomAndroid.api.analytic.MerchantAnalyticManager
import modern.payments.ecomAndroid.api.analytic.action.AuthViewAction
import modern.payments.ecomAndroid.api.analytic.action.MerchantViewAction
import modern.payments.ecomAndroid.api.analytic.action.PaymentMethodViewAction
import modern.payments.ecomAndroid.api.analytic.action.PaymentViewAction
import modern.payments.ecomAndroid.api.analytic.action.SbpViewAction
import modern.payments.ecomAndroid.api.analytic.action.StatusViewAction
import modern.payments.ecomAndroid.api.analytic.action.WebViewAction

/**
 * Implements MerchantAnalyticRepository with no caching, batching or de-duplication, so calling a
 * method twice sends two identical metrics.
 */
class MerchantMetricsReporter(
    private val manager: MerchantAnalyticManager,
) : MerchantAnalyticRepository {

    /**
     * The bank web app and the bank app each have their own success action (see
     * reportSbpGoodRedirectToBankApp), so the caller must pick the method that matches the
     * redirect it made.
     */
    override suspend fun reportSbpGoodRedirectToBankWebApp() {
        manager.sendMetric(
            action = SbpViewAction.LIFECYCLE_GOOD_REDIRECT_TO_BANK_WEB_APP
        )
    }

    /**
     * Taps on the payment-method screen are reported under PaymentMethodViewAction, while taps on
     * card fields use PaymentViewAction, so the group tells which screen the tap came from.
     */
    override suspend fun reportTouchNewCard() {
        manager.sendMetric(
            action = PaymentMethodViewAction.TOUCH_NEW_CARD
        )
    }

    override suspend fun reportPaymentMethodViewAppeared() {
        manager.sendMetric(
            action = PaymentMethodViewAction.LIFECYCLE_PAYMENT_METHOD_VIEW_APPEARED
        )
    }

    /**
     * The 3DS web view reports appeared, ready and timeout as three separate WebViewAction
     * lifecycle actions.
     */
    override suspend fun report3dsViewAppeared() {
        manager.sendMetric(
            action = WebViewAction.LIFECYCLE_3DS_VIEW_APPEARED
        )
    }

    /**
     * result is sent as free text in description; nothing here checks or trims it.
     */
    override suspend fun reportSpayResult(result: String) {
        // This is the only event sent under MerchantViewAction; the Spay tap itself is reported as
        // PaymentMethodViewAction.TOUCH_SPAY.
        manager.sendMetric(
            action = MerchantViewAction.SPAY_RESULT,
            description = result
        )
    }

    /**
     * Each screen's curtain swipe has its own action in its own group (payment method,
     * initialization, payment, SBP, 3DS), so a swipe is tied to its screen only by the action
     * chosen here.
     */
    override suspend fun reportPaymentMethodCurtainSwipe() {
        manager.sendMetric(
            action = PaymentMethodViewAction.PAYMENT_METHOD_CURTAIN_SWIPE
        )
    }

    override suspend fun reportTouchBinding() {
        manager.sendMetric(
            action = PaymentMethodViewAction.TOUCH_BINDING
        )
    }

    override suspend fun report3dsViewReady() {
        manager.sendMetric(
            action = WebViewAction.LIFECYCLE_3DS_VIEW_READY,
        )
    }

    override suspend fun reportInitializationCurtainSwipe() {
        manager.sendMetric(
            action = AuthViewAction.INITIALIZATION_CURTAIN_SWIPE
        )
    }

    /**
     * Close is a payment-method action, while cancel (reportTouchCancel) is a payment-screen
     * action, so the two cannot be swapped without moving the event to another screen.
     */
    override suspend fun reportTouchClose() {
        manager.sendMetric(
            action = PaymentMethodViewAction.TOUCH_CLOSE
        )
    }

    /**
     * Like the success events, failure has one action for the bank app and another for the bank
     * web app (reportSbpFailRedirectToBankWebApp).
     */
    override suspend fun reportSbpFailRedirectToBankApp() {
        manager.sendMetric(
            action = SbpViewAction.LIFECYCLE_FAIL_REDIRECT_TO_BANK_APP
        )
    }

    /**
     * The error description travels in description, the same slot other events use for status,
     * result or info text, so that field can only be read alongside the action. A null errorCode
     * or description is passed on as given.
     */
    override suspend fun reportCreateSession(httpCode: Int, errorCode: String?, description: String?) {
        // httpCode is a non-null Int, so a code is always sent, even when errorCode and
        // description are null.
        manager.sendMetric(
            action = AuthViewAction.CREATE_SESSION,
            httpCode = httpCode,
            errorCode = errorCode,
            description = description
        )
    }

    /**
     * Same field layout as reportCreateSession: httpCode, errorCode and description.
     */
    override suspend fun reportDeactivateBinding(httpCode: Int, errorCode: String?, description: String?) {
        manager.sendMetric(
            action = PaymentMethodViewAction.DEACTIVATE_BINDING,
            httpCode = httpCode,
            errorCode = errorCode,
            description = description
        )
    }

    override suspend fun reportPaymentCurtainSwipe() {
        manager.sendMetric(
            action = PaymentViewAction.PAYMENT_CURTAIN_SWIPE
        )
    }

    override suspend fun reportTouchCvc() {
        manager.sendMetric(
            action = PaymentViewAction.TOUCH_CVC
        )
    }

    override suspend fun reportTouchDeleteBinding() {
        manager.sendMetric(
            action = PaymentMethodViewAction.TOUCH_DELETE_BINDING
        )
    }

    override suspend fun reportTouchCancel() {
        manager.sendMetric(
            action = PaymentViewAction.TOUCH_CANCEL
        )
    }

    override suspend fun reportSbpAppeared() {
        manager.sendMetric(
            action = SbpViewAction.LIFECYCLE_SBP_APPEARED
        )
    }

    /**
     * The plain payment start and the 3DS payment start are separate actions in the same group, so
     * the caller must pick the one that matches the flow it started.
     */
    override suspend fun reportPaymentStarted() {
        manager.sendMetric(
            action = PaymentViewAction.PAYMENT_STARTED
        )
    }

    override suspend fun reportSbpCurtainSwipe() {
        manager.sendMetric(
            action = SbpViewAction.SBP_CURTAIN_SWIPE
        )
    }

    override suspend fun reportSbpReady() {
        manager.sendMetric(
            action = SbpViewAction.LIFECYCLE_SBP_READY
        )
    }

    /**
     * Bank-app and search taps on the SBP screen go under SbpViewAction, but the tap that opens
     * SBP (reportTouchSbp) is a payment-method action.
     */
    override suspend fun reportTouchBankApp() {
        manager.sendMetric(
            action = SbpViewAction.TOUCH_BANK_APP
        )
    }

    /**
     * Card number, CVC and expiry-date taps are separate PaymentViewAction actions, so each field
     * can be counted on its own.
     */
    override suspend fun reportTouchCardNumber() {
        manager.sendMetric(
            action = PaymentViewAction.TOUCH_CARD_NUMBER
        )
    }

    override suspend fun reportTouchPay() {
        manager.sendMetric(
            action = PaymentViewAction.TOUCH_PAY
        )
    }

    override suspend fun reportPayment3dsStarted() {
        manager.sendMetric(
            action = PaymentViewAction.PAYMENT_3DS_STARTED
        )
    }

    override suspend fun reportTouchSpay() {
        manager.sendMetric(
            action = PaymentMethodViewAction.TOUCH_SPAY
        )
    }

    override suspend fun reportTouchSearchView() {
        manager.sendMetric(
            action = SbpViewAction.TOUCH_SEARCH_VIEW
        )
    }

    /**
     * Every status shares one action, so statuses are told apart only by the text in
     * description.
     */
    override suspend fun reportStatus(status: String) {
        manager.sendMetric(
            action = StatusViewAction.LIFECYCLE_STATUS,
            description = status
        )
    }

    override suspend fun reportSbpGoodRedirectToBankApp() {
        manager.sendMetric(
            action = SbpViewAction.LIFECYCLE_GOOD_REDIRECT_TO_BANK_APP
        )
    }

    /**
     * Sends a lifecycle end marker for the SBP in-progress phase with no extra text attached.
     */
    override suspend fun reportSbpInProgressEnd() {
        manager.sendMetric(
            action = SbpViewAction.LIFECYCLE_SBP_IN_PROGRESS_END
        )
    }

    override suspend fun reportTouchExpireDateField() {
        manager.sendMetric(
            action = PaymentViewAction.TOUCH_EXPIRE_DATE_FIELD
        )
    }

    override suspend fun report3dsViewTimeout() {
        manager.sendMetric(
            action = WebViewAction.LIFECYCLE_3DS_VIEW_TIMEOUT
        )
    }

    override suspend fun reportTouchSbp() {
        manager.sendMetric(
            action = PaymentMethodViewAction.TOUCH_SBP,
        )
    }

    override suspend fun report3dsViewCurtainSwipe() {
        // Kotlin identifiers cannot start with a digit, which is why this constant begins with an
        // underscore.
        manager.sendMetric(
            action = WebViewAction._3DS_VIEW_CURTAIN_SWIPE,
        )
    }

    override suspend fun reportPaymentViewAppeared() {
        manager.sendMetric(
            action = PaymentViewAction.LIFECYCLE_PAYMENT_VIEW_APPEARED,
        )
    }

    override suspend fun reportLoadingViewAppeared() {
        // The loading view is reported under AuthViewAction, the same group as session creation
        // and initialization.
        manager.sendMetric(
            action = AuthViewAction.LIFECYCLE_LOADING_VIEW_APPEARED,
        )
    }

    /**
     * info goes in description under INITIALIZATION; the curtain swipe on the same view uses
     * its own action and carries no extra text.
     */
    override suspend fun reportInitialization(info: String) {
        manager.sendMetric(
            action = AuthViewAction.INITIALIZATION,
            description = info
        )
    }

    override suspend fun reportSbpFailRedirectToBankWebApp() {
        manager.sendMetric(
            action = SbpViewAction.LIFECYCLE_FAIL_REDIRECT_TO_BANK_WEB_APP
        )
    }
}
