package app.metric

/**
 * The outcome a metric event reports.
 */
enum class MetricResult {
    GOOD,
    FAIL,
}
