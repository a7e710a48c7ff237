/*
 * Checks that an uncaught exception while EcomActivity is open puts an ErrorFragment on the
 * payment sheet. The exception must also still reach the handler installed before setup. The test
 * installs a recording default handler, sets up the SDK and starts a payment, and builds the
 * activity. It then calls the current default handler directly, which by then is whatever the SDK
 * put in place.
 */
package ui.error

import android.os.Looper
import app.ecom.ui.ErrorFragment
import app.ecom.ui.PaymentFlowFragment
import mb.DependencyHolder
import modern.payments.ecomAndroid.EcomActivity
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stage.ErrorStage
import java.time.Duration

/** Crash report: an uncaught exception in EcomActivity becomes the sheet's error screen. */
@RunWith(RobolectricTestRunner::class)
class UncaughtExceptionScreenTest {
    /**
     * Captured when the test object is created, before any handler is swapped, so restore puts
     * back the handler from outside this test.
     */
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(previous)

    /**
     * Twenty rounds of 100 ms looper time, each followed by 50 ms of real sleep.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    @Test
    fun uncaughtExceptionShowsErrorScreen() {
        listOf("instance", "paymentFlowSubcomponent", "ecomSdkFlowComponent").forEach { name ->
            EcomSdk::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // Clears the registry's service context left by an earlier SDK setup.
        DependencyHolder.registry().serviceContext = null
        val forwarded = mutableListOf<Throwable>()
        // Installed before setup, so a handler the SDK sets up on top of the current one ends up
        // forwarding to this recorder.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> forwarded += e }
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        EcomSdk.getInstance().setupSdk(EcomSdkSetupConfig(context = app, stage = ErrorStage.MOCK, callback = {}))
        EcomSdk.getInstance().startPayment(
            EcomSdkMerchantOptionsConfig(app, "invoice-1", "key", "login", "order-1", app.packageName, callback = {})
        )
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(EcomActivity::class.java, started).setup().get()
        idle()
        val boom = IllegalStateException("boom")
        // Calling the handler on the test thread, instead of throwing, keeps the test alive. The
        // assertion then requires the exception to be forwarded exactly once.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), boom)
        idle()
        assertEquals(listOf<Throwable>(boom), forwarded)
        val sheet = activity.supportFragmentManager.fragments.first { it is PaymentFlowFragment }
        val screens = sheet.childFragmentManager.fragments
        println("CRASH: screens ${screens.map { it.javaClass.simpleName }}")
        assertTrue(screens.any { it is ErrorFragment })
    }
}
