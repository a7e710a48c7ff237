/*
 * Holds one action, SPayResult, whose string actionValue returns for sendMetric to record.
 */
package modern.payments.ecomAndroid.api.analytic.action

import modern.payments.ecomAndroid.api.analytic.Action

public enum class MerchantViewAction(public val value: String) : Action {
    SPAY_RESULT("SPayResult"),
    ;
    override val actionValue: String get() = value
}
