/*
 * Drives MainActivity's "pay" method channel through the Flutter engine's binary messenger, as
 * Dart code would, and records each reply. Every test starts with the EcomSdk singleton fields
 * cleared and the Choreographer paused. tearDown closes the payment server, clears the base-URL
 * property and clears the SDK fields again. The tests cover a full run against the server up to
 * the sheet's bank search screen, a missing argument, and the reply given for each merchant
 * result.
 */
package ru.cytalin.mobile

import android.os.Looper
import app.di2.BaseUrlProvider
import app.ecom.ui.PaymentFlowFragment
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import modern.payments.ecomAndroid.EcomActivity
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig.EcomSdkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import payserver.PaymentServerStandIn
import sbp.bankpicker.BankSearchFragment
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/**
 * MainActivity's "pay" call as the Dart side makes it, through the Flutter host stand-in's
 * messenger: SDK setup, the payment activity and its sheet, and the one reply.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Holds success results, error codes and "notImplemented" in arrival order; the tests expect
     * at most one entry per pay call.
     */
    private val replies = mutableListOf<Any?>()
    private var server: PaymentServerStandIn? = null
    private lateinit var host: MainActivity

    @Before
    fun setUp() {
        resetSdk()
        // With frames paused, the sheet's animations do not keep posting work, so idling the main
        // looper can finish.
        ShadowChoreographer.setPaused(true)
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server?.close()
        // Clears the URL of the now-closed server so it does not carry over into other tests.
        System.clearProperty(BaseUrlProvider.BASE_URL_PROPERTY)
        resetSdk()
    }

    private fun resetSdk() = listOf("instance", "paymentFlowSubcomponent", "ecomSdkFlowComponent").forEach {
        EcomSdk::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    private fun pay(vararg values: String) {
        // zip stops at the shorter list, so four values leave order_number out of the map; the
        // missing-argument test relies on this.
        val arguments = listOf("api_key", "merchant_login", "bank_invoice_id", "language", "order_number").zip(values).toMap()
        host.flutterEngine.dartExecutor.binaryMessenger.send(
            "ru.cytalin.mobile/sber_pay", MethodCall("pay", arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) { replies += result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += errorCode }
                override fun notImplemented() { replies += "notImplemented" }
            }
        )
        idle()
    }

    private fun idle() {
        // Advances 50 ms of looper time, then sleeps 50 ms of real time so background threads can
        // progress, then runs whatever they posted back to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun payWithFiveArgumentsSetsUpTheSdkOpensTheSbpSheetAndDismissalRepliesFalseOnce() {
        val invoice = PaymentServerStandIn.Invoice("login", "inv-1", 9900, "643", "Demo shop", "", "https://qr.example/sbp-1", emptyList())
        // Port 0 lets the server choose a free port; its baseUrl then reaches BaseUrlProvider
        // through the system property.
        server = PaymentServerStandIn(0).apply { addInvoice(invoice); start() }
        System.setProperty(BaseUrlProvider.BASE_URL_PROPERTY, server!!.baseUrl())

        val out = System.out
        val printed = ByteArrayOutputStream()
        // Output goes to a buffer during the call so the setup log line can be checked. The
        // finally block puts System.out back even if pay throws.
        System.setOut(PrintStream(printed, true))
        try {
            pay("key", "login", "inv-1", "ru", "order-1")
        } finally {
            System.setOut(out)
        }
        assertTrue(printed.toString(), printed.toString().contains("isSetupSucceed: true"))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(EcomActivity::class.java.name, started.component?.className)

        // MainActivity leaves SBP as the only method, so the session's SBP payload opens the SBP screen.
        val payment = Robolectric.buildActivity(EcomActivity::class.java, started).setup().get()
        var sheet: PaymentFlowFragment? = null
        // Waits at most 100 rounds, about 5 s of real sleep, for the bank search screen inside the
        // sheet. return@repeat only ends the current round, so once the screen is found the
        // remaining rounds re-check and return without idling.
        repeat(100) {
            sheet = payment.supportFragmentManager.fragments.firstOrNull { it is PaymentFlowFragment } as PaymentFlowFragment?
            if (sheet?.childFragmentManager?.fragments?.any { it is BankSearchFragment } == true) return@repeat
            idle()
        }
        assertTrue(sheet?.childFragmentManager?.fragments.toString(), sheet!!.childFragmentManager.fragments.any { it is BankSearchFragment })
        // No reply may arrive while the sheet is still open.
        assertEquals(emptyList<Any?>(), replies)

        // Cancelling the sheet's dialog must produce exactly one false, even after further idling.
        sheet!!.requireDialog().cancel()
        repeat(5) { idle() }
        assertEquals(listOf<Any?>(false), replies)
    }

    @Test
    fun aMissingArgumentAnswersWrongArgsWithoutTouchingTheSdk() {
        pay("key", "login", "inv-1", "ru")
        assertEquals(listOf<Any?>("WRONG_ARGS"), replies)
        // The instance field still being null shows that getInstance was never called.
        assertNull(EcomSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null))
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theReplyIsTrueOnSuccessFalseOnErrorOrCancelAndNoneWhileWaiting() {
        // Waiting yields no reply, Success yields true, and Error and Cancel yield false.
        listOf(
            EcomSdkResult.Waiting() to emptyList(),
            EcomSdkResult.Success() to listOf(true),
            EcomSdkResult.Error() to listOf(false),
            EcomSdkResult.Cancel() to listOf<Any?>(false),
        ).forEach { (result, expected) ->
            replies.clear()
            pay("key", "login", "inv-1", "ru", "order-1")
            // Calls the callback stored in the merchant options directly, so the reply depends
            // only on how MainActivity maps the result.
            EcomSdk.getInstance().configRepository.getMerchantOptions().callback(result)
            assertEquals("$result", expected, replies)
        }
    }
}
