/*
 * Lists 3DS view actions: curtain swipe and the appeared, ready and timeout lifecycle steps, each
 * string returned through actionValue.
 */
package modern.payments.ecomAndroid.api.analytic.action

import modern.payments.ecomAndroid.api.analytic.Action

public enum class WebViewAction(public val value: String) : Action {
    _3DS_VIEW_CURTAIN_SWIPE("3DSViewCurtainSwipe"),
    LIFECYCLE_3DS_VIEW_APPEARED("LifeCycle3DSViewAppeared"),
    LIFECYCLE_3DS_VIEW_READY("LifeCycle3DSViewReady"),
    LIFECYCLE_3DS_VIEW_TIMEOUT("LifeCycle3DSViewTimeout"),
    ;
    override val actionValue: String get() = value
}
