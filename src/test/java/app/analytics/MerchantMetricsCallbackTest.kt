package app.analytics

import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import modern.payments.ecomAndroid.api.analytic.model.AnalyticalEvent
import mb.DependencyHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stage.ErrorStage
import java.util.concurrent.CopyOnWriteArrayList

/** Merchant metrics: what the SDK reports reaches the setup's metricCallback as Pair(event, repeatCount). */
@RunWith(RobolectricTestRunner::class)
class MerchantMetricsCallbackTest {

    @Before
    fun resetSdk() {
        listOf("instance", "paymentFlowSubcomponent", "ecomSdkFlowComponent").forEach { name ->
            EcomSdk::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        DependencyHolder.registry().serviceContext = null
    }

    @Test
    fun setupReportReachesMetricCallback() {
        val received = CopyOnWriteArrayList<Pair<AnalyticalEvent, Int>>()
        EcomSdk.getInstance().setupSdk(
            EcomSdkSetupConfig(
                context = RuntimeEnvironment.getApplication(), stage = ErrorStage.MOCK, callback = {},
                metricCallback = { received.add(it) }
            )
        )
        repeat(50) { if (received.isEmpty()) Thread.sleep(100) }
        println("METRICS: $received")
        assertEquals(1, received.size)
        assertEquals("Success", received[0].first.description)
        assertEquals(1, received[0].second)
    }
}
