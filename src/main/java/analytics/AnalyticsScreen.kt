package analytics

/**
 * The screen a metric event belongs to.
 */
enum class AnalyticsScreen {
    AUTH_VIEW,
    PAYMENT_VIEW,
    PAYMENT_METHOD,
    SBP_VIEW,
    STATUS_VIEW,
}
