package metrics

import app.metric.RequestAction

/**
 * The metric events of the status screens.
 */
enum class MetricName : RequestAction {
    STATUS_ERROR_VIEW_APPEARED,
    STATUS_SUCCESS_VIEW_APPEARED,
    STATUS_VIEW_DISAPPEARED,
}
