/*
 * sendMetric reports an action with optional HTTP code, error code and description; collectMetrics
 * passes reported events, each paired with a repeat count, to a callback.
 */
package modern.payments.ecomAndroid.api.analytic

import modern.payments.ecomAndroid.api.analytic.model.AnalyticalEvent

public interface MerchantAnalyticManager {

    public suspend fun sendMetric(
        action: Action,
        httpCode: Int? = null,
        errorCode: String? = null,
        description: String? = null,
    )

    public suspend fun collectMetrics(callback: ((Pair<AnalyticalEvent, Int>) -> Unit)?)
}
