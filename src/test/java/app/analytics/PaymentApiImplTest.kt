/*
 * Builds an EcomApiRepository by hand with the same provider calls the flow component uses. It
 * chooses MOCK asset data or the network path from the stage given to EnvironmentChecker and the
 * base URL in the system property. Each network test starts a PaymentServerStandIn with one
 * invoice and one saved card, then calls the repository as the payment flow would: session, token,
 * order, 3DS method and binding deactivation. The data and error helpers fail the test on the
 * wrong Result variant, and tearDown closes the server, clears the URL and resets the stage to
 * PROD.
 */
package app.analytics

import android.content.Context
import app.di2.BaseUrlProvider
import app.di2.EcomDataModule
import app.di2.EcomNetworkHolder
import app.di2.RepositoryModule
import app.environment.EnvironmentChecker
import app.request.ConfigRepositoryImpl
import app.request.EcomApiRepository
import app.request.UiPreferencesRepository
import app.spay.PaymentError
import app.spay.Result
import errors.ErrorHandler
import kotlinx.coroutines.runBlocking
import metrics.EcomMetricUtil
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import modern.payments.ecomAndroid.api.analytic.MerchantAnalyticManagerImpl
import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsMethodRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentOrderRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody
import modern.payments.ecomAndroid.util.ssl.CustomSslInteractorImpl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payserver.PaymentServerStandIn
import stage.ErrorStage
import tracking.Tracker
import java.net.ServerSocket

/**
 * The SDK's backend calls through the repository, wired as the flow component wires it: with the
 * MOCK stage from the SDK's assets, otherwise through Retrofit to the payment-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentApiImplTest {

    /**
     * Set by standIn and closed in tearDown.
     */
    private var server: PaymentServerStandIn? = null

    @After
    fun tearDown() {
        server?.close()
        System.clearProperty(BaseUrlProvider.BASE_URL_PROPERTY)
        // track is called on the object itself, so the stage it holds outlives the test. Resetting
        // it to PROD keeps MOCK or IFT from reaching later tests.
        EnvironmentChecker.track(ErrorStage.PROD)
    }

    /**
     * The default base URL points at port 1, where nothing is expected to listen. It only matters
     * for stages that go over the network.
     */
    private fun repository(stage: ErrorStage, baseUrl: String = "http://localhost:1/"): EcomApiRepository {
        // The URL property and the stage are set before the config, network holder and data
        // sources below are built.
        System.setProperty(BaseUrlProvider.BASE_URL_PROPERTY, baseUrl)
        EnvironmentChecker.track(stage)
        val context: Context = RuntimeEnvironment.getApplication()
        val tracker = Tracker()
        val options = FeatureToggleStore(UiPreferencesRepository(context))
        val config = ConfigRepositoryImpl(context, options, tracker)
        // The setup config is saved before the network holder is created, since
        // CustomSslInteractorImpl is given this config.
        config.saveSetupConfig(EcomSdkSetupConfig(context = context, stage = stage, callback = {}))
        val holder = EcomNetworkHolder(options, OkHttpClient.Builder(), CustomSslInteractorImpl(config), tracker)
        holder.init()
        val data = EcomDataModule()
        // Both the mock data source and the lazy network data source are passed in, and the
        // repository's answers in the tests below follow the stage.
        return RepositoryModule().provideEcomApiRepository(
            ErrorHandler(),
            ErrorHandler(),
            tracker,
            data.provideMockDataSource(context, tracker, options),
            data.provideLazyDataSource(holder),
            EcomMetricUtil(options),
            MerchantMetricsReporter(MerchantAnalyticManagerImpl(config)),
            options
        )
    }

    /**
     * Serves invoice inv-1 of 125050 with a logo URL, no QR link and one card, on a port the OS
     * picks. It records the server for tearDown and returns its base URL.
     */
    private fun standIn(): String {
        val card = PaymentServerStandIn.Binding("bind-1", "427600******1234", "11/29", "Demo bank", "")
        val invoice = PaymentServerStandIn.Invoice(
            "shop", "inv-1", 125050, "643", "Demo shop", "https://shop.example/logo.png", null, listOf(card)
        )
        return PaymentServerStandIn(0).apply { addInvoice(invoice); start() }.also { server = it }.baseUrl()
    }

    /**
     * Unwraps a Success, or fails with the whole Result in the message.
     */
    private fun <T> Result<T>.data(): T = (this as? Result.Success<T>)?.data ?: throw AssertionError("not a success: $this")

    /**
     * Unwraps the PaymentError of a Failure; a Success fails the test.
     */
    private fun Result<*>.error(): PaymentError = (this as? Result.Failure)?.error ?: throw AssertionError("not a failure: $this")

    @Test
    fun mockStageAnswersSessionTokenAndOrderFromAssets() = runBlocking {
        val repo = repository(ErrorStage.MOCK)
        // MOCK ignores the request values: "any" still yields the fixed session from the SDK's
        // assets, and its ids feed the token and order calls.
        val session = repo.requestSessionId(SessionIdRequestBody("any", "any")).data()
        assertEquals("mock-session-1", session.sessionId)
        assertEquals(10000L, session.orderInfo?.orderAmount?.amount)
        assertEquals("Mock merchant", session.orderInfo?.merchantInfo?.merchantName)
        assertEquals(listOf("mock-binding-1"), session.bindings?.map { it.bindingId })
        // Pays with the mock saved card: a binding id is given and no encrypted card.
        val token = repo.requestPaymentToken(PaymentTokenRequestBody(session.sessionId, "any", "any", "mock-binding-1", null)).data()
        assertEquals("mock-payment-token-1", token.paymentToken)
        val order = repo.createPaymentOrder(
            PaymentOrderRequestBody("o-1", "any", "any", token.paymentToken, emptyMap(), "", "")
        ).data()
        assertEquals("mock-operation-1", order.operationId)
    }

    @Test
    fun networkSessionCarriesInvoiceAmountMerchantAndSavedCards() = runBlocking {
        // IFT goes over the network, so every value asserted below comes from the invoice that
        // standIn registered.
        val session = repository(ErrorStage.IFT, standIn()).requestSessionId(SessionIdRequestBody("shop", "inv-1")).data()
        // The amount arrives unscaled as 125050, and the currency arrives as its string code.
        assertEquals(125050L, session.orderInfo?.orderAmount?.amount)
        assertEquals("643", session.orderInfo?.orderAmount?.currency)
        assertEquals("Demo shop", session.orderInfo?.merchantInfo?.merchantName)
        assertEquals("https://shop.example/logo.png", session.orderInfo?.merchantInfo?.merchantLogoUrl)
        assertEquals(listOf("427600******1234"), session.bindings?.map { it.maskedPan })
    }

    @Test
    fun unknownInvoiceAndUnreachableServerComeBackAsErrorResults() = runBlocking {
        val error = repository(ErrorStage.IFT, standIn()).requestSessionId(SessionIdRequestBody("shop", "inv-404")).error()
        // An unknown invoice keeps the server's 404 and error code, with the invoice id as the
        // third field.
        assertEquals(PaymentError.HttpError.Unknown("404", "UNKNOWN_INVOICE", "inv-404"), error)

        // A port freed right after binding refuses the connection, and the repository turns that
        // into NoInternet instead of throwing.
        val closedPort = ServerSocket(0).use { it.localPort }
        val offline = repository(ErrorStage.IFT, "http://localhost:$closedPort/")
            .requestSessionId(SessionIdRequestBody("shop", "inv-1")).error()
        assertTrue("$offline", offline is PaymentError.HttpError.NoInternet)
    }

    @Test
    fun deletedBindingIsGoneFromTheNextSessionAndCannotBeDeletedTwice() = runBlocking {
        val repo = repository(ErrorStage.IFT, standIn())
        val first = repo.requestSessionId(SessionIdRequestBody("shop", "inv-1")).data()
        // Deactivation answers Success(Unit), with no body.
        assertEquals(Result.Success(Unit), repo.deactivateBinding(DeactivateBindingRequestBody("bind-1", first.sessionId)))
        val next = repo.requestSessionId(SessionIdRequestBody("shop", "inv-1")).data()
        // The server dropped the card, so a new session for the same invoice lists no bindings.
        assertEquals(emptyList<String>(), next.bindings?.map { it.bindingId })
        // A second deactivation of the same id is a 404 failure with the server's UNKNOWN_BINDING
        // code.
        val again = repo.deactivateBinding(DeactivateBindingRequestBody("bind-1", next.sessionId)).error()
        assertEquals("404", again.httpCode)
        assertEquals("UNKNOWN_BINDING", again.errorCode)
    }

    @Test
    fun newCardTokenGivesAnOrderThatAsksFor3ds() = runBlocking {
        val repo = repository(ErrorStage.IFT, standIn())
        val session = repo.requestSessionId(SessionIdRequestBody("shop", "inv-1")).data()
        // No binding id and an encrypted card string select the new-card path, whose order asks
        // for 3DS.
        val token = repo.requestPaymentToken(PaymentTokenRequestBody(session.sessionId, "shop", "inv-1", null, "encrypted-card")).data()
        val order = repo.createPaymentOrder(
            PaymentOrderRequestBody("o-1", "shop", "inv-1", token.paymentToken, emptyMap(), "", "")
        ).data()
        assertNotNull(order.threeDSMethodUrl)
        val transId = order.threeDSServerTransId ?: throw AssertionError("no 3DS transaction: $order")
        // The transaction id taken from the order goes to finish3dsMethod, which must answer with
        // both an ACS URL and a cReq.
        val challenge = repo.finish3dsMethod(Finish3dsMethodRequestBody("inv-1", transId, "N")).data()
        assertNotNull(challenge.acsUrl)
        assertNotNull(challenge.cReq)
    }
}
