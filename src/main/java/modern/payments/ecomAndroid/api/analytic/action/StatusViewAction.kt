/*
 * Holds the single LifeCycleStatus action; actionValue returns its string for sendMetric.
 */
package modern.payments.ecomAndroid.api.analytic.action

import modern.payments.ecomAndroid.api.analytic.Action

public enum class StatusViewAction(public val value: String) : Action {
    LIFECYCLE_STATUS("LifeCycleStatus"),
    ;
    override val actionValue: String get() = value
}
