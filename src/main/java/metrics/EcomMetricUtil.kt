package metrics

import analytics.AnalyticsScreen
import analytics.LogCategory
import app.di2.BaseUrlProvider
import app.di2.NetworkClientBuilder
import app.di2.RequestSender
import app.metric.MetricResult
import app.metric.RequestAction
import app.model.FeatureName
import app.request.EcomSdkOptionsRepository
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The SDK's own metrics (clickstream): each tracked event is posted as JSON to the server's
 * metrics endpoint over the SDK's HTTP client, once [attach] has handed that client over, and only
 * while the CLICKSTREAM_METRICS feature is on. Events tracked before [attach] are not sent.
 */
class EcomMetricUtil(
    private val optionsRepository: EcomSdkOptionsRepository,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val gson = Gson()

    @Volatile
    private var sender: RequestSender? = null

    fun attach(networkClientBuilder: NetworkClientBuilder) {
        sender = networkClientBuilder.build()
    }

    fun track(event: Event) {
        val requestSender = sender ?: return
        if (!optionsRepository.isFeatureAvailable(FeatureName.CLICKSTREAM_METRICS)) return
        val body = gson.toJson(
            mapOf(
                "requestAction" to event.requestAction.toString(),
                "view" to event.view?.name,
                "logCategory" to event.logCategory.name,
                "result" to event.result?.name,
                "metadata" to event.metadata,
                "httpCode" to event.httpCode,
                "errorCode" to event.errorCode,
                "timestamp" to System.currentTimeMillis(),
            )
        )
        // The post blocks on the network, so it never runs on the caller's thread.
        scope.launch { requestSender.postRequest(BaseUrlProvider.getBaseUrl() + METRICS_PATH, body) }
    }

    data class Event(
        val requestAction: RequestAction,
        val view: AnalyticsScreen? = null,
        val logCategory: LogCategory,
        val result: MetricResult? = null,
        val metadata: Map<String, String?> = emptyMap(),
        val httpCode: Int? = null,
        val errorCode: String? = null,
    )

    private companion object {
        const val METRICS_PATH = "sdk-api/metrics"
    }
}
