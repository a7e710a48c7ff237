/*
 * Lists SBP actions: bank app and search touches, curtain swipe, and lifecycle steps covering good
 * and failed redirects to a bank app or bank web app.
 */
package modern.payments.ecomAndroid.api.analytic.action

import modern.payments.ecomAndroid.api.analytic.Action

public enum class SbpViewAction(public val value: String) : Action {
    TOUCH_BANK_APP("TouchBankApp"),
    TOUCH_SEARCH_VIEW("TouchSearchView"),
    SBP_CURTAIN_SWIPE("SbpCurtainSwipe"),
    LIFECYCLE_GOOD_REDIRECT_TO_BANK_APP("LifeCycleGoodRedirectToBankApp"),
    LIFECYCLE_FAIL_REDIRECT_TO_BANK_APP("LifeCycleFailRedirectToBankApp"),
    LIFECYCLE_GOOD_REDIRECT_TO_BANK_WEB_APP("LifeCycleGoodRedirectToBankWebApp"),
    LIFECYCLE_FAIL_REDIRECT_TO_BANK_WEB_APP("LifeCycleFailRedirectToBankWebApp"),
    LIFECYCLE_SBP_APPEARED("LifeCycleSbpAppeared"),
    LIFECYCLE_SBP_READY("LifeCycleSbpReady"),
    LIFECYCLE_SBP_IN_PROGRESS_END("LifeCycleSbpInProgressEnd"),
    /**
     * Any constant added above this semicolon needs its own string, since actionValue returns it
     * as the event name.
     */
    ;
    override val actionValue: String get() = value
}
