package modern.payments.ecomAndroid.api.analytic.model

/**
 * One merchant metric as delivered to the setup's metricCallback. A data class: equal events are
 * recognised as repeats.
 */
public data class AnalyticalEvent(
    val event: String,
    val httpCode: Int?,
    val errorCode: String?,
    val description: String?,
)
