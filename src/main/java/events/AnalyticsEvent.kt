package events

import app.metric.RequestAction

/**
 * The metric events of the session request and its screen, and of an uncaught exception.
 */
enum class AnalyticsEvent : RequestAction {
    SESSION_ID,
    AUTH_VIEW_APPEARED,
    AUTH_VIEW_DISAPPEARED,
    EX_PAY,
}
