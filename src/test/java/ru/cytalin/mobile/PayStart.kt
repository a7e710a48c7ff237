package ru.cytalin.mobile

import android.os.Looper
import app.ecom.ui.PaymentFlowFragment
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import modern.payments.ecomAndroid.EcomActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The start: plays the Flutter host's part and no more. It launches MainActivity under
 * Robolectric (the Android host), sends "pay" on MainActivity's channel with the arguments given
 * in the system property pay.args (api_key merchant_login bank_invoice_id language order_number,
 * separated by spaces; fewer values leave the later keys out), opens the activity the SDK starts
 * and prints the reply and what is shown.
 *
 *     mvn -B test -Dtest=PayStart -Dpay.args="KEY LOGIN INVOICE ru ORDER-1"
 */
@RunWith(RobolectricTestRunner::class)
class PayStart {

    @Test
    fun pay() {
        val keys = listOf("api_key", "merchant_login", "bank_invoice_id", "language", "order_number")
        val values = System.getProperty("pay.args").orEmpty().split(" ").filter { it.isNotBlank() }
        val arguments = keys.zip(values).toMap()
        println("PAY: sending pay $arguments")
        // Frames (the sheet's endless loader animations) run only as the clock advances, so
        // idling the main looper comes to an end.
        ShadowChoreographer.setPaused(true)

        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var reply: String? = null
        host.flutterEngine.dartExecutor.binaryMessenger.send(
            CHANNEL,
            MethodCall("pay", arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    reply = "success($result)"
                    println("PAY: reply $reply")
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    reply = errorCode
                    println("PAY: reply error $errorCode: $errorMessage")
                }

                override fun notImplemented() {
                    reply = "notImplemented"
                    println("PAY: reply notImplemented")
                }
            }
        )
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(host).nextStartedActivity
        if (started == null) {
            println("PAY: no payment activity was started")
            return
        }
        println("PAY: activity started: ${started.component?.className}")
        val payment = Robolectric.buildActivity(EcomActivity::class.java, started).setup().get()
        println("PAY: payment activity open: ${payment.javaClass.name}")
        repeat(WAIT_STEPS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS))
            if (reply != null) return@repeat
            Thread.sleep(STEP_MILLIS)
        }
        val sheet = payment.supportFragmentManager.fragments.firstOrNull { it is PaymentFlowFragment }
        println("PAY: payment sheet shown: ${sheet != null}")
        sheet?.childFragmentManager?.fragments?.forEach { println("PAY: sheet screen ${it.javaClass.simpleName}") }
        println("PAY: reply ${reply ?: "pending (the payment is in progress)"}")
    }

    private companion object {
        const val CHANNEL = "ru.cytalin.mobile/sber_pay"
        const val WAIT_STEPS = 50
        const val STEP_MILLIS = 100L
    }
}
