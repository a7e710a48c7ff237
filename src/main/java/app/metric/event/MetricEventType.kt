package app.metric.event

import app.metric.RequestAction

/**
 * The metric events of the SBP bank picker.
 */
enum class MetricEventType : RequestAction {
    SBP_APPEARED,
    SBP_DISAPPEARED,
    SEARCH_VIEW,
    BANK_APP,
    REDIRECT_TO_BANK_APP,
    REDIRECT_TO_BANK_WEB_APP,
    SBP_IN_PROGRESS_END,
}
