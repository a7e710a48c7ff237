/*
 * Drives the SDK end to end under Robolectric. Each test points the base-URL system property at a
 * local HTTP target: a PaymentServerStandIn built by serve, a raw HttpServer from busyServer, or a
 * closed port. It then calls setupSdk and startPayment through start, and polls with await and
 * screen until the expected child fragment of the payment sheet has a view. Results that the
 * merchant callback delivers collect in results, and the tests check their count and type.
 * tearDown closes the server, clears the property and nulls EcomSdk's static fields, so each test
 * starts from a fresh SDK singleton.
 */
package addcard

import android.os.Looper
import androidx.fragment.app.Fragment
import app.R
import app.data.AppDataRepository
import app.di2.BaseUrlProvider
import app.spay.Result
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ecom.ui.ErrorFragment
import app.ecom.ui.LoadingFragment
import app.ecom.ui.NoticeFragment
import app.ecom.ui.PaymentFlowFragment
import app.ecom.ui.StatusFragment
import modern.payments.ecomAndroid.EcomActivity
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.api.EcomSdkFeature
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig.EcomSdkResult
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import modern.payments.ecomAndroid.api.EcomUiPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import paymentmode.PaymentModeFragment
import payserver.PaymentServerStandIn
import stage.ErrorStage
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.time.Duration

/**
 * The payment flow at the network stage, started as a merchant starts it (setupSdk, startPayment)
 * against the payment-server stand-in: session, payment-method state, errors, and the one result.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {

    /**
     * Holds every EcomSdkResult the merchant callback passed to startPayment delivers, in arrival
     * order. Tests check that exactly one arrives, and await's timeout message prints it.
     */
    private val results = mutableListOf<EcomSdkResult>()
    /**
     * Set by serve and closed in tearDown. It stays null in tests that use busyServer or no
     * server, so tearDown's safe call skips them.
     */
    private var server: PaymentServerStandIn? = null
    /**
     * Assigned inside start once the EcomActivity holds a PaymentFlowFragment. screen, dismiss and
     * screenshot read it, so start must have run before any of them.
     */
    private lateinit var sheet: PaymentFlowFragment

    @After
    fun tearDown() {
        server?.close()
        // The base URL reaches the SDK as a JVM-wide system property, so it must be cleared here.
        // Otherwise a later test would still point at this test's closed server.
        System.clearProperty(BaseUrlProvider.BASE_URL_PROPERTY)
        // The SDK keeps its singleton and DI components in static fields. Setting them to null by
        // reflection makes the next getInstance build a new SDK, so one test's setup cannot leak
        // into the next. Renaming any of these fields makes getDeclaredField throw here.
        listOf("instance", "paymentFlowSubcomponent", "ecomSdkFlowComponent").forEach {
            EcomSdk::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * Starts a PaymentServerStandIn holding one invoice, inv-1 for 125050 with one saved card
     * bind-1, and points the SDK at it. Port 0 lets the OS pick a free port. A fixed port lets a
     * test bring the server up on an address the SDK has already failed to reach.
     */
    private fun serve(port: Int = 0) {
        val card = PaymentServerStandIn.Binding("bind-1", "427600******1234", "11/29", "Demo bank", "")
        val invoice = PaymentServerStandIn.Invoice("shop", "inv-1", 125050, "643", "Demo shop", "", "https://qr.example/sbp-1", listOf(card))
        server = PaymentServerStandIn(port).apply { addInvoice(invoice); start() }
        System.setProperty(BaseUrlProvider.BASE_URL_PROPERTY, server!!.baseUrl())
    }

    /**
     * Plays the merchant's side. It sets up the SDK on a plain host Activity, starts the payment,
     * launches the EcomActivity that startPayment asked the host to start, and waits for the
     * sheet. The disabled and preferences arguments go straight into the setup config.
     */
    private fun start(invoice: String = "inv-1", disabled: List<EcomSdkFeature> = emptyList(), preferences: EcomUiPreferences? = null) {
        // With the Choreographer paused, frame callbacks run only as idle advances the main
        // looper's clock, which keeps screen timing under the test's control.
        ShadowChoreographer.setPaused(true)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var ready: Boolean? = null
        EcomSdk.getInstance().setupSdk(EcomSdkSetupConfig(context = host, stage = ErrorStage.IFT, disabledFeatures = disabled, ecomUiPreferences = preferences, callback = { ready = it }))
        // ready is checked right after setupSdk returns, so the setup callback must have answered
        // true synchronously.
        assertEquals(true, ready)
        EcomSdk.getInstance().startPayment(EcomSdkMerchantOptionsConfig(host, invoice, "key", "shop", "order-1", host.packageName) { results += it })
        // Robolectric does not start activities itself. The Intent that startPayment gave the host
        // is taken from its shadow and used to build EcomActivity by hand.
        val activity = Robolectric.buildActivity(EcomActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The lookup also stores the found PaymentFlowFragment in sheet as a side effect.
        await("the sheet") { (activity.supportFragmentManager.fragments.firstOrNull { it is PaymentFlowFragment } as PaymentFlowFragment?)?.also { sheet = it } }
    }

    /**
     * Performs one polling step. It advances the paused main looper by 50 ms of fake time, then
     * sleeps 50 ms of real time so background threads and the HTTP server can answer. Finally it
     * runs whatever those threads posted to the main looper meanwhile.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls found up to 150 times and returns the first non-null value, which allows about 7.5 s
     * of real sleep. On timeout, the AssertionError lists the results gathered so far to show
     * where the flow stopped.
     */
    private fun <T> await(what: String, found: () -> T?): T {
        repeat(150) {
            found()?.let { return it }
            idle()
        }
        throw AssertionError("timed out waiting for $what; results $results")
    }

    /**
     * Returns only a child fragment whose view exists, so a fragment that has been added but has
     * not yet created its view is skipped.
     */
    private fun <T : Fragment> screen(type: Class<T>): T = await("screen ${type.simpleName}") {
        sheet.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.view != null }?.let(type::cast)
    }

    /** A server for the SDK that holds every request until [reply] counts down, then answers it with [answer]. */
    private fun busyServer(reply: CountDownLatch, answer: (HttpExchange) -> Unit): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Each exchange blocks on the latch, so the SDK's request stays pending and the flow
            // stays on its loading screen until the test counts down.
            createContext("/") { reply.await(); answer(it) }
            // A cached pool gives each held request its own thread, so a blocked exchange does not
            // stop the server from accepting more.
            executor = java.util.concurrent.Executors.newCachedThreadPool()
            start()
            // Points the SDK at the OS-chosen port. The caller must stop this server itself,
            // because tearDown closes only server.
            System.setProperty(BaseUrlProvider.BASE_URL_PROPERTY, "http://127.0.0.1:${address.port}/")
        }

    /**
     * Cancels the sheet's dialog, then runs five polling steps so the resulting callback has time
     * to arrive.
     */
    private fun dismiss() {
        sheet.requireDialog().cancel()
        repeat(5) { idle() }
    }

    @Test
    fun startingBeforeSetupAnswersErrorThroughTheCallback() {
        val app = RuntimeEnvironment.getApplication()
        EcomSdk.getInstance().startPayment(EcomSdkMerchantOptionsConfig(app, "inv-1", "key", "shop", "order-1", app.packageName) { results += it })
        // single() demands exactly one result, delivered before startPayment returned, because
        // nothing is idled in between.
        val error = results.single() as EcomSdkResult.Error
        assertTrue("${error.description}", error.description!!.startsWith("Error when starting payment"))
    }

    @Test
    fun sessionLeadsToThePaymentMethodsAndDismissingAnswersCancelOnce() {
        serve()
        start()
        screen(PaymentModeFragment::class.java)
        // The methods screen is up, but no result may arrive before the user acts.
        assertEquals(emptyList<EcomSdkResult>(), results)
        dismiss()
        // Exactly one result is required, so dismissing must not report Cancel twice.
        assertEquals(1, results.size)
        assertTrue("${results[0]}", results[0] is EcomSdkResult.Cancel)
    }

    @Test
    fun unreachableServerShowsNoInternetAndTryAgainRequestsTheSessionAgain() {
        // Binding port 0 and closing the socket at once yields a port with nothing listening, so
        // connections to it are refused.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(BaseUrlProvider.BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        start()
        val notice = screen(NoticeFragment::class.java)
        // The server starts on the same port only after the notice is shown, so the first request
        // fails and the retry from the confirm button reaches it.
        serve(port)
        notice.requireView().findViewById<android.view.View>(R.id.confirmButton).performClick()
        screen(PaymentModeFragment::class.java)
        // The failed first attempt produced no result, so the flow recovered without ending the
        // payment.
        assertEquals(emptyList<EcomSdkResult>(), results)
    }

    @Test
    fun sessionErrorShowsTheErrorScreenAndItsButtonAnswersTheServersError() {
        serve()
        // inv-404 is not among the server's invoices, so the session request fails with an HTTP
        // error rather than a connection failure.
        start(invoice = "inv-404")
        val errorScreen = screen(ErrorFragment::class.java).requireView()
        assertEquals("Что-то пошло не так", errorScreen.findViewById<TextView>(R.id.ecomLeTvErrorText).text.toString())
        assertEquals("Закрыть", errorScreen.findViewById<TextView>(R.id.actionButton).text.toString())
        errorScreen.findViewById<View>(R.id.actionButton).performClick()
        // The Error result arrives only after the button press, and it carries the server's HTTP
        // status and error code.
        val error = await("the result") { results.singleOrNull() } as EcomSdkResult.Error
        assertEquals("404", error.httpCode)
        assertEquals("UNKNOWN_INVOICE", error.errorCode)
    }

    @Test
    fun withoutTheResultViewAnUnreachableServerEndsThePaymentAtOnceWithError() {
        val reply = CountDownLatch(1)
        // Every request is held until the latch opens, then closed without a response.
        val busy = busyServer(reply) { it.close() }
        start(disabled = listOf(EcomSdkFeature.RESULT_VIEW))
        // The server goes away once the sheet is up; ended earlier, the flow can close before the sheet's screens attach.
        screen(LoadingFragment::class.java)
        // The server is stopped first and the held request released afterwards. The SDK's request
        // therefore ends without a response, and any further connection to the port is refused.
        busy.stop(0)
        reply.countDown()
        await("the result") { results.singleOrNull() }
        // Five more steps after the first result give any second result time to show up, which
        // single() below would reject.
        repeat(5) { idle() }
        val error = results.single() as EcomSdkResult.Error
        assertTrue(error.description.orEmpty(), error.description.orEmpty().contains("Failed to connect"))
    }

    /** Saves a picture of the sheet under target/screenshots and gives the number of its colours. */
    private fun screenshot(name: String): Int {
        // Draws the dialog window's whole decor view, so the picture covers the sheet as displayed
        // rather than one fragment.
        val root = sheet.requireDialog().window!!.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // No frame time passes under Robolectric, so the screens' fade-in is ended as a device ends it.
        fun endFadeIn(v: View) { v.clearAnimation(); (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { endFadeIn(g.getChildAt(it)) } } }
        // The first draw runs the views' animations from their start. After they are cleared, the
        // second draw overwrites the same bitmap with the views at rest.
        root.draw(Canvas(bitmap))
        endFadeIn(root)
        root.draw(Canvas(bitmap))
        // The file is written relative to the working directory. mkdirs creates the folder on
        // first use, and each run replaces the file.
        File("target/screenshots").apply { mkdirs() }.resolve("$name.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Counts distinct ARGB pixel values, which lets the caller tell a rendered screen from a
        // blank or single-colour one.
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }.distinct().size
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun methodScreenShowsTheAmountAndTheSessionsMethodsAndItsButtonsDoWhatTheViewModelSays() {
        serve()
        start()
        val view = screen(PaymentModeFragment::class.java).requireView()
        val rows = view.findViewById<RecyclerView>(R.id.rvList)
        // childCount counts laid-out rows, so the wait also covers layout. Four rows come from the
        // one-invoice session, and after the saved card is deleted the list has three.
        await("the rows") { rows.takeIf { it.childCount == 4 } }
        assertEquals("Demo shop", view.findViewById<TextView>(R.id.merchantListTitle).text.toString())
        // 125050 is expected as 1 250,50 ₽. The grouping separator may be a no-break space, so it
        // is turned into a plain space before comparing.
        assertEquals("1 250,50 ₽", view.findViewById<TextView>(R.id.merchantListTitle2).text.toString().replace('\u00a0', ' '))
        // More than 20 colours shows that the sheet actually rendered under NATIVE graphics mode.
        assertTrue(screenshot("payment-methods") > 20)

        // The third row's delete button removes the saved card. The screen is then looked up
        // afresh, because the session is requested again and its view may be rebuilt.
        rows.getChildAt(2).findViewById<View>(R.id.deleteButton).performClick()
        val after = await("the session again without the card") {
            screen(PaymentModeFragment::class.java).requireView().takeIf { it.findViewById<RecyclerView>(R.id.rvList).childCount == 3 }
        }
        // btn on the methods screen ends the payment, and only a Cancel result satisfies the wait.
        after.findViewById<View>(R.id.btn).performClick()
        await("the result") { results.singleOrNull() as? EcomSdkResult.Cancel }
    }

    @Test
    fun aLaterSessionWithTheSameMethodsShowsItsOwnMerchant() {
        serve()
        start()
        val title = screen(PaymentModeFragment::class.java).requireView().findViewById<TextView>(R.id.merchantListTitle)
        await("the merchant") { title.takeIf { it.text.toString() == "Demo shop" } }
        // Reads the SDK's DI component and its appDataRepositoryProvider by reflection, so the
        // test can push a new session straight into the repository the screens observe.
        val component = EcomSdk::class.java.getDeclaredField("ecomSdkFlowComponent").apply { isAccessible = true }.get(null)!!
        val provider = component.javaClass.getDeclaredField("appDataRepositoryProvider").apply { isAccessible = true }.get(component)
        val appData = (provider as javax.inject.Provider<*>).get() as AppDataRepository
        // Expects the session request to have succeeded; a Failure here throws ClassCastException.
        val session = (appData.sessionResult.value as Result.Success).data
        val order = session.orderInfo!!
        // Saves a copy that differs only in merchant name. The title must follow the newest
        // session value even when the payment methods are unchanged.
        appData.saveSessionIdResult(Result.Success(session.copy(orderInfo = order.copy(merchantInfo = order.merchantInfo!!.copy(merchantName = "Other shop")))))
        await("the later session's merchant") { title.takeIf { it.text.toString() == "Other shop" } }
    }

    @Test
    fun featuresTheMerchantDisablesAreLeftOffTheMethodScreen() {
        serve()
        start(disabled = listOf(EcomSdkFeature.PAY_BY_SBP, EcomSdkFeature.BINDING))
        val rows = screen(PaymentModeFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvList)
        val adapter = await("the rows") { rows.adapter!!.takeIf { it.itemCount > 0 } }
        // With SBP and saved cards disabled, only view types 0 and 1 remain, in that order.
        assertEquals(listOf(0, 1), (0 until adapter.itemCount).map(adapter::getItemViewType)) // new card, in-app pay
    }

    @Test
    fun merchantsUiPreferencesColourAndSizeTheMethodScreen() {
        serve()
        start(preferences = EcomUiPreferences(
            lightTheme = EcomUiPreferences.EcomUIColorPreferences(textPrimary = "#112233"),
            common = EcomUiPreferences.EcomUICommonPreferences(textSize = EcomUiPreferences.SBTextSize.L),
        ))
        val amount = screen(PaymentModeFragment::class.java).requireView().findViewById<TextView>(R.id.merchantListTitle2)
        // "#112233" becomes ARGB 0xFF112233, so the preference colour is applied fully opaque.
        assertEquals(0xFF112233.toInt(), amount.currentTextColor)
        // Dividing the pixel size by scaledDensity gives sp; with the L text size this line must
        // measure 24 sp.
        assertEquals(24f, amount.textSize / amount.resources.displayMetrics.scaledDensity, 0.01f) // TITLE_2 at L
    }

    @Test
    fun loadingScreenWaitsForTheServerAndAnUnavailableServerShowsTheStatusScreen() {
        val reply = CountDownLatch(1)
        // Requests are held, then answered with status 503 and no body (length -1).
        val busy = busyServer(reply) { it.sendResponseHeaders(503, -1); it.close() }
        try {
            start()
            screen(LoadingFragment::class.java)
            // The loading screen must be seen while the request is pending, and only then is the
            // latch released.
            reply.countDown()
            // A 503 leads to StatusFragment. Its button, not the response alone, delivers the
            // Error result.
            screen(StatusFragment::class.java).requireView().findViewById<View>(R.id.actionButton).performClick()
            assertEquals("503", (await("the result") { results.singleOrNull() } as EcomSdkResult.Error).httpCode)
        } finally {
            // Stopped in finally because tearDown closes only server, and a running HttpServer
            // with held threads would outlive the test.
            busy.stop(0)
        }
    }
}
