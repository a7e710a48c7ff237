package addcard

import android.os.Looper
import androidx.fragment.app.Fragment
import app.R
import app.di2.BaseUrlProvider
import app.ecom.ui.ErrorFragment
import app.ecom.ui.NoticeFragment
import app.ecom.ui.PaymentFlowFragment
import modern.payments.ecomAndroid.EcomActivity
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.EcomSdkFeature
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig.EcomSdkResult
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
import paymentmode.PaymentModeFragment
import payserver.PaymentServerStandIn
import stage.ErrorStage
import java.net.ServerSocket
import java.time.Duration

/**
 * The payment flow at the network stage, started as a merchant starts it (setupSdk, startPayment)
 * against the payment-server stand-in: session, payment-method state, errors, and the one result.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {

    private val results = mutableListOf<EcomSdkResult>()
    private var server: PaymentServerStandIn? = null
    private lateinit var sheet: PaymentFlowFragment

    @After
    fun tearDown() {
        server?.close()
        System.clearProperty(BaseUrlProvider.BASE_URL_PROPERTY)
        listOf("instance", "paymentFlowSubcomponent", "ecomSdkFlowComponent").forEach {
            EcomSdk::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    private fun serve(port: Int = 0) {
        val card = PaymentServerStandIn.Binding("bind-1", "427600******1234", "11/29", "Demo bank", "")
        val invoice = PaymentServerStandIn.Invoice("shop", "inv-1", 125050, "643", "Demo shop", "", "https://qr.example/sbp-1", listOf(card))
        server = PaymentServerStandIn(port).apply { addInvoice(invoice); start() }
        System.setProperty(BaseUrlProvider.BASE_URL_PROPERTY, server!!.baseUrl())
    }

    private fun start(invoice: String = "inv-1", disabled: List<EcomSdkFeature> = emptyList()) {
        ShadowChoreographer.setPaused(true)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var ready: Boolean? = null
        EcomSdk.getInstance().setupSdk(EcomSdkSetupConfig(context = host, stage = ErrorStage.IFT, disabledFeatures = disabled, callback = { ready = it }))
        assertEquals(true, ready)
        EcomSdk.getInstance().startPayment(EcomSdkMerchantOptionsConfig(host, invoice, "key", "shop", "order-1", host.packageName) { results += it })
        val activity = Robolectric.buildActivity(EcomActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        await("the sheet") { (activity.supportFragmentManager.fragments.firstOrNull { it is PaymentFlowFragment } as PaymentFlowFragment?)?.also { sheet = it } }
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> await(what: String, found: () -> T?): T {
        repeat(150) {
            found()?.let { return it }
            idle()
        }
        throw AssertionError("timed out waiting for $what; results $results")
    }

    private fun <T : Fragment> screen(type: Class<T>): T = await("screen ${type.simpleName}") {
        sheet.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.view != null }?.let(type::cast)
    }

    private fun dismiss() {
        sheet.requireDialog().cancel()
        repeat(5) { idle() }
    }

    @Test
    fun sessionLeadsToThePaymentMethodsAndDismissingAnswersCancelOnce() {
        serve()
        start()
        screen(PaymentModeFragment::class.java)
        assertEquals(emptyList<EcomSdkResult>(), results)
        dismiss()
        assertEquals(1, results.size)
        assertTrue("${results[0]}", results[0] is EcomSdkResult.Cancel)
    }

    @Test
    fun unreachableServerShowsNoInternetAndTryAgainRequestsTheSessionAgain() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(BaseUrlProvider.BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        start()
        val notice = screen(NoticeFragment::class.java)
        serve(port)
        notice.requireView().findViewById<android.view.View>(R.id.confirmButton).performClick()
        screen(PaymentModeFragment::class.java)
        assertEquals(emptyList<EcomSdkResult>(), results)
    }

    @Test
    fun sessionErrorShowsTheErrorScreenAndDismissingAnswersTheServersError() {
        serve()
        start(invoice = "inv-404")
        screen(ErrorFragment::class.java)
        dismiss()
        val error = results.single() as EcomSdkResult.Error
        assertEquals("404", error.httpCode)
        assertEquals("UNKNOWN_INVOICE", error.errorCode)
    }

    @Test
    fun withoutTheResultViewAnUnreachableServerEndsThePaymentAtOnceWithError() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(BaseUrlProvider.BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        start(disabled = listOf(EcomSdkFeature.RESULT_VIEW))
        await("the result") { results.singleOrNull() }
        repeat(5) { idle() }
        val error = results.single() as EcomSdkResult.Error
        assertTrue(error.description.orEmpty(), error.description.orEmpty().contains("Failed to connect"))
    }
}
