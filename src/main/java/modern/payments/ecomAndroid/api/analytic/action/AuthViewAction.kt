/*
 * Lists analytics actions; actionValue returns each constant's string, which sendMetric stores as
 * the event name.
 */
package modern.payments.ecomAndroid.api.analytic.action

import modern.payments.ecomAndroid.api.analytic.Action

public enum class AuthViewAction(public val value: String) : Action {
    INITIALIZATION_CURTAIN_SWIPE("InitializationCurtainSwipe"),
    INITIALIZATION("Initialization"),
    CREATE_SESSION("CreateSession"),
    LIFECYCLE_LOADING_VIEW_APPEARED("LifeCycleLoadingViewAppeared"),
    /**
     * The semicolon closes the constant list so the override can follow.
     */
    ;
    override val actionValue: String get() = value
}
