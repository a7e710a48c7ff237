/*
 * Runs the SDK end to end under Robolectric: each test sets up the SDK, starts a payment, builds
 * the started EcomActivity and reaches the card form, then types into fields and clicks the next
 * button, idling the main looper after each step. Validation tests use the MOCK stage; the 3DS
 * test starts a local PaymentServerStandIn, points BaseUrlProvider at it through a system
 * property, and plays the browser with plain HTTP posts and regex-parsed forms. tearDown clears
 * the SDK's static fields by reflection, so each test begins with a new SDK.
 */
package addcard

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.R
import app.di2.BaseUrlProvider
import app.ecom.ui.CardEntryFragment
import app.ecom.ui.OrderSummaryFragment
import app.ecom.ui.PaymentFlowFragment
import app.ecom.ui.WebViewFragment
import app.ecom.ui.ChallengeWebViewFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowWebView
import payserver.PaymentServerStandIn
import stage.ErrorStage
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/**
 * Pay by a new card as a merchant starts it (setupSdk with only NEW_CARD of the payment methods
 * on, then startPayment): the card form, its validation, the token and order, the 3DS pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CardPaymentTest.PostingWebView::class])
class CardPaymentTest {

    /** The web view's form post, which Robolectric's web view drops, is kept for the test's browser. */
    @Implements(WebView::class)
    class PostingWebView : ShadowWebView() {
        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) {
            // The shadow has no handle on the test instance, so posts live in the companion's
            // shared list, which tearDown empties.
            posts += url to String(postData)
        }
    }

    /**
     * Every result the merchant callback receives, in order; the success check expects exactly
     * one.
     */
    private val results = mutableListOf<EcomSdkResult>()
    /**
     * Only the 3DS test sets this, so tearDown closes it just when present.
     */
    private var server: PaymentServerStandIn? = null
    /**
     * Set in openCardForm; screen() reads it, so it must be set before any step lookup.
     */
    private lateinit var sheet: PaymentFlowFragment

    @After
    fun tearDown() {
        server?.close()
        System.clearProperty(BaseUrlProvider.BASE_URL_PROPERTY)
        posts.clear()
        // Nulls the singleton and both components so the next getInstance builds a new SDK instead
        // of keeping this test's state.
        listOf("instance", "paymentFlowSubcomponent", "ecomSdkFlowComponent").forEach {
            EcomSdk::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun shortNumberShowsItsErrorAndAValidCardPaysToSuccess() {
        val form = openCardForm(ErrorStage.MOCK)
        // Eight digits are short of a full number, so next shows ShortNumber.
        type(form, R.id.cardNumberEdit, "22001234")
        next(form)
        val error = form.requireView().findViewById<TextView>(R.id.ecomEfancCardErrorMessageTextView)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(CardValidationError.ShortNumber.message, error.text.toString())

        typeValidCard(form)
        // Typing a valid card hides the error even before the next click.
        assertEquals(View.GONE, error.visibility)
        next(form)
        closeSuccessAndCheckCallback()
    }

    @Test
    fun cardSystemDateAndCvvRulesShowTheirErrorsUntilTheFieldIsEdited() {
        val form = openCardForm(ErrorStage.MOCK)
        val error = form.requireView().findViewById<TextView>(R.id.ecomEfancCardErrorMessageTextView)
        val number = form.requireView().findViewById<EditText>(R.id.cardNumberEdit)
        type(form, R.id.cardNumberEdit, "41111111")
        // Eight digits starting 4111 already make the card system title show VISA.
        assertEquals("VISA", form.requireView().findViewById<TextView>(R.id.cardTypeTitle).text.toString())
        type(form, R.id.cardNumberEdit, "4111111111111111")

        // Month 13 is out of range; editing the field down to 1 hides the error again.
        type(form, R.id.expiryEdit, "13")
        next(form)
        assertEquals(CardValidationError.IncorrectMonth.message, error.text.toString())
        type(form, R.id.expiryEdit, "1")
        assertEquals(View.GONE, error.visibility)
        // The year needs two digits, so 12/0 gives ShortDate.
        type(form, R.id.expiryEdit, "12/0")
        next(form)
        assertEquals(CardValidationError.ShortDate.message, error.text.toString())

        type(form, R.id.expiryEdit, "12/30")
        // A two-digit CVC is too short.
        type(form, R.id.cvcEdit, "12")
        next(form)
        assertEquals(CardValidationError.ShortCvv.message, error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)

        // Past the number step the field shows the short number; a tap on it edits the number again.
        assertTrue(number.text.toString(), number.text.toString() != "4111111111111111")
        // The click restores the full number and clears the error, checked after idling.
        number.performClick()
        idle()
        assertEquals("4111111111111111", number.text.toString())
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun anInvalidDateOrANumberMadeShortAgainStopsTheFormBeforePaying() {
        val form = openCardForm(ErrorStage.MOCK)
        val error = form.requireView().findViewById<TextView>(R.id.ecomEfancCardErrorMessageTextView)
        type(form, R.id.cardNumberEdit, "2200123412341234")
        type(form, R.id.expiryEdit, "13/30")
        type(form, R.id.cvcEdit, "123")
        next(form)
        assertEquals(CardValidationError.IncorrectMonth.message, error.text.toString())
        // 12/05 passes the month check but fails on the year.
        type(form, R.id.expiryEdit, "12/05")
        next(form)
        assertEquals(CardValidationError.IncorrectYear.message, error.text.toString())

        type(form, R.id.expiryEdit, "12/30")
        // Shortening the number after the date is fixed makes next show ShortNumber again.
        type(form, R.id.cardNumberEdit, "22001234")
        type(form, R.id.cvcEdit, "124")
        next(form)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(CardValidationError.ShortNumber.message, error.text.toString())
    }

    @Test
    fun newCardGoesThroughThe3dsMethodAndChallengePagesToSuccess() {
        val card = PaymentServerStandIn.Binding("bind-1", "427600******1234", "11/29", "Demo bank", "")
        val invoice = PaymentServerStandIn.Invoice("shop", "inv-1", 125050, "643", "Demo shop", "", null, listOf(card))
        val standIn = PaymentServerStandIn(0).apply { addInvoice(invoice); start() }.also { server = it }
        System.setProperty(BaseUrlProvider.BASE_URL_PROPERTY, standIn.baseUrl())
        val form = openCardForm(ErrorStage.IFT)
        typeValidCard(form)
        next(form)

        // The method page: the fragment posts threeDSMethodData; the page posts on to the notification URL.
        val method = waitFor("the 3DS method page") { screen<WebViewFragment>()?.takeIf { posts.isNotEmpty() } }
        // single() also checks that exactly one form post happened.
        val (methodUrl, methodBody) = posts.single()
        assertTrue(methodBody, methodBody.startsWith("threeDSMethodData="))
        val notification = forms(post(methodUrl, methodBody)).single().first
        val client = shadowOf(method.binding.webView).webViewClient
        // Passing that URL to the fragment's WebViewClient acts as the page reaching it, which
        // moves the flow on to the challenge.
        client.shouldInterceptRequest(method.binding.webView, request(notification))

        // The challenge page: the payer confirms at the ACS, and the term page holds the answer.
        val challenge = waitFor("the 3DS challenge page") {
            // Waits until the challenge fragment has loaded its HTML, which holds the form to the
            // ACS.
            screen<ChallengeWebViewFragment>()?.takeIf { shadowOf(it.binding.webView).lastLoadDataWithBaseURL != null }
        }
        // That page has one form: the ACS URL with the creq field.
        val (acsUrl, creq) = forms(shadowOf(challenge.binding.webView).lastLoadDataWithBaseURL.data).single()
        // Posting creq to the ACS returns a page whose first form carries cres to the term URL.
        val (termUrl, cres) = forms(post(acsUrl, encode(creq))).first()
        val termPage = post(termUrl, encode(cres))
        val bridge = shadowOf(challenge.binding.webView).getJavascriptInterface("AndroidListener") as ChallengeWebViewFragment.JsBridge
        // Calls the AndroidListener interface directly, with the term URL and the page's HTML
        // joined by a newline.
        bridge.processHTML(termUrl + "\n" + termPage)

        closeSuccessAndCheckCallback()
        assertTrue("the stand-in has the invoice paid", invoice.isPaid)
    }

    private fun openCardForm(stage: ErrorStage): CardEntryFragment {
        ShadowChoreographer.setPaused(true)
        // A plain Activity serves as the merchant's app.
        val merchant = Robolectric.buildActivity(Activity::class.java).setup().get()
        var setUp: Boolean? = null
        EcomSdk.getInstance().setupSdk(
            EcomSdkSetupConfig(
                context = merchant,
                stage = stage,
                disabledFeatures = listOf(EcomSdkFeature.PAY_BY_SBP, EcomSdkFeature.PAY_BY_SPAY, EcomSdkFeature.BINDING),
                callback = { setUp = it },
            )
        )
        // The callback must have run inside setupSdk, since setUp is checked right after the call.
        assertEquals(true, setUp)
        EcomSdk.getInstance().startPayment(
            EcomSdkMerchantOptionsConfig(
                context = merchant,
                bankInvoiceId = "inv-1",
                apiKey = "key",
                merchantLogin = "shop",
                orderNumber = "order-1",
                appPackageName = merchant.packageName,
                callback = { results += it },
            )
        )
        // startPayment only records the intent under Robolectric, so EcomActivity is built from it
        // by hand.
        val started = shadowOf(merchant).nextStartedActivity ?: throw AssertionError("no payment activity: $results")
        val activity = Robolectric.buildActivity(EcomActivity::class.java, started).setup().get()
        sheet = waitFor("the payment sheet") {
            activity.supportFragmentManager.fragments.firstOrNull { it is PaymentFlowFragment } as PaymentFlowFragment?
        }
        // The form counts as ready only once its view exists, because the helpers call
        // requireView.
        return waitFor("the card form") { screen<CardEntryFragment>()?.takeIf { it.view != null } }
    }

    private fun typeValidCard(form: Fragment) {
        type(form, R.id.cardNumberEdit, "2200123412341234")
        type(form, R.id.expiryEdit, "12/30")
        type(form, R.id.cvcEdit, "123")
    }

    private fun type(form: Fragment, id: Int, text: String) {
        form.requireView().findViewById<EditText>(id).setText(text)
        // setText fires the field's text watchers, and idling runs whatever they post.
        idle()
    }

    private fun next(form: Fragment) {
        // The button the tests press to move the form to its next step.
        form.requireView().findViewById<View>(R.id.ecomCardDataViewBtnSecondary).performClick()
        idle()
    }

    private fun closeSuccessAndCheckCallback() {
        val summary = waitFor("the success screen") { screen<OrderSummaryFragment>()?.takeIf { it.view != null } }
        // No result may arrive before the success screen's button is clicked.
        assertEquals(emptyList<EcomSdkResult>(), results)
        summary.requireView().findViewById<View>(R.id.ecomButtonView).performClick()
        waitFor("the merchant's callback") { results.firstOrNull() }
        // Extra idles give a second callback time to show up before the count is checked.
        repeat(5) { idle() }
        assertEquals(1, results.size)
        assertTrue("${results.single()}", results.single() is EcomSdkResult.Success)
    }

    private inline fun <reified T : Fragment> screen(): T? =
        sheet.childFragmentManager.fragments.firstOrNull { it is T } as T?

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS))

    private fun <T : Any> waitFor(what: String, probe: () -> T?): T {
        repeat(WAIT_STEPS) {
            idle()
            // let is inline, so this return leaves waitFor itself with the probed value.
            probe()?.let { return it }
            Thread.sleep(STEP_MILLIS)
        }
        throw AssertionError("timed out waiting for $what; results $results")
    }

    private companion object {
        const val WAIT_STEPS = 100
        const val STEP_MILLIS = 50L
        val posts = mutableListOf<Pair<String, String>>()

        /** The browser's part: a form post and the page it answers. */
        fun post(url: String, body: String): String {
            // Sends the body as a urlencoded POST and returns the response text; inputStream
            // throws on an error status, which fails the test.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            return connection.inputStream.use { String(it.readBytes()) }
        }

        /** Each form of a page: its action and its single hidden field (name to value). */
        fun forms(page: String): List<Pair<String, Pair<String, String>>> =
            Regex("<form[^>]*action=\"([^\"]*)\"[^>]*>\\s*<input[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"")
                .findAll(page)
                .map { unescape(it.groupValues[1]) to (it.groupValues[2] to unescape(it.groupValues[3])) }
                .toList()

        /**
         * &amp; is replaced last, so an escaped entity such as &amp;lt; ends as &lt; and not <.
         */
        fun unescape(text: String) = text.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")

        /**
         * Rebuilds a name=value form body, encoding only the value; ("creq", "a b") gives
         * creq=a+b.
         */
        fun encode(field: Pair<String, String>) = field.first + "=" + URLEncoder.encode(field.second, "UTF-8")

        /**
         * A minimal main-frame POST request, enough for shouldInterceptRequest to see the
         * notification URL.
         */
        fun request(url: String): WebResourceRequest = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "POST"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
    }
}
