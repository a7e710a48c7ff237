/*
 * Runs the SDK on the MOCK stage, which needs no server, and collects every Pair the setup's
 * metricCallback receives. resetSdk clears EcomSdk's static fields and the registry's service
 * context before each test, so Initialization is reported afresh. One test walks a payment from
 * start to the close button and checks which events arrive and in what order. The other reports
 * the same metric twice from code and checks it arrives once with count 2.
 */
package app.analytics

import android.os.Looper
import android.view.View
import app.R
import app.ecom.ui.PaymentFlowFragment
import modern.payments.ecomAndroid.EcomActivity
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import modern.payments.ecomAndroid.api.analytic.model.AnalyticalEvent
import mb.DependencyHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import paymentmode.PaymentModeFragment
import stage.ErrorStage
import java.time.Duration
import kotlinx.coroutines.runBlocking
import java.util.concurrent.CopyOnWriteArrayList

/** Merchant metrics: what a payment run reports reaches the setup's metricCallback as Pair(event, repeatCount). */
@RunWith(RobolectricTestRunner::class)
class MerchantMetricsCallbackTest {

    @Before
    fun resetSdk() {
        // Nulling these static fields makes getInstance build a new SDK. Doing this before each
        // test also clears whatever an earlier test class left.
        listOf("instance", "paymentFlowSubcomponent", "ecomSdkFlowComponent").forEach { name ->
            EcomSdk::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // The DependencyHolder registry is separate from EcomSdk's fields, so its service context
        // is cleared too.
        DependencyHolder.registry().serviceContext = null
    }

    /**
     * A CopyOnWriteArrayList lets the callback add entries from another thread while the test
     * reads and maps the list.
     */
    private val received = CopyOnWriteArrayList<Pair<AnalyticalEvent, Int>>()

    /**
     * Polls up to 100 times, advancing the paused main looper 50 ms and sleeping 50 ms of real
     * time for background work. It returns the first non-null value, and on timeout it prints the
     * metrics received so far.
     */
    private fun <T> await(found: () -> T?): T {
        repeat(100) {
            found()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        throw AssertionError("timed out; metrics $received")
    }

    @Test
    fun reportsOfAPaymentRunReachMetricCallback() {
        // Frames run only as await advances the looper, which keeps the flow's timing in the
        // test's hands.
        ShadowChoreographer.setPaused(true)
        val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        EcomSdk.getInstance().setupSdk(
            EcomSdkSetupConfig(context = app, stage = ErrorStage.MOCK, callback = {}, metricCallback = { received.add(it) })
        )
        EcomSdk.getInstance().startPayment(EcomSdkMerchantOptionsConfig(app, "invoice-1", "key", "login", "order-1", app.packageName) {})
        // The Intent startPayment gave the host is used to build EcomActivity, because Robolectric
        // does not launch it.
        val activity = Robolectric.buildActivity(EcomActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val methods = await {
            activity.supportFragmentManager.fragments.filterIsInstance<PaymentFlowFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.firstOrNull { it is PaymentModeFragment && it.view != null }
        }
        // btn on the methods screen closes the flow, which must report TouchClose.
        methods.requireView().findViewById<View>(R.id.btn).performClick()
        await { received.takeIf { it.any { (event, _) -> event.event == "TouchClose" } } }
        // distinct() keeps the first occurrence of each name, so this checks the order in which
        // event kinds first appeared and ignores repeats.
        assertEquals(
            listOf("Initialization", "LifeCycleLoadingViewAppeared", "CreateSession", "LifeCyclePaymentMethodViewAppeared", "TouchClose"),
            received.map { it.first.event }.distinct()
        )
        // Even on the MOCK stage, the session request is reported with HTTP code 200.
        assertEquals(200, received.first { it.first.event == "CreateSession" }.first.httpCode)
        // The last metric received carries a repeat count of 1.
        assertEquals(1, received.last().second)
    }

    @Test
    fun aMetricRepeatedByOneCallerReachesTheCallbackOnceWithItsCount() {
        EcomSdk.getInstance().setupSdk(EcomSdkSetupConfig(context = RuntimeEnvironment.getApplication(),
            stage = ErrorStage.MOCK, callback = {}, metricCallback = { received.add(it) }))
        // The first metric comes from setup; waiting for it keeps it apart from the repeated
        // metric below.
        await { received.takeIf { it.isNotEmpty() } } // Initialization
        runBlocking {
            EcomSdk.getInstance().merchantAnalyticRepository.reportTouchNewCard()
            EcomSdk.getInstance().merchantAnalyticRepository.reportTouchNewCard()
        }
        await { received.takeIf { it.any { (event, _) -> event.event == "TouchNewCard" } } }
        // Half a second more gives a second, separate TouchNewCard delivery time to arrive. The
        // list must still hold one entry with count 2, so repeats are merged rather than sent
        // twice.
        Thread.sleep(500)
        assertEquals(listOf(2), received.filter { it.first.event == "TouchNewCard" }.map { it.second })
    }
}
