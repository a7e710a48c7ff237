/*
 * Feeds an anonymous ApiRequestExecutor canned Retrofit Responses or thrown exceptions and checks
 * the PaymentError inside the Result it returns. callWithResponse serves calls that return a body,
 * and executeCall serves calls that return Unit; several cases go through both. Error bodies are
 * built as JSON, non-JSON or empty text, to show which fields survive and how the HTTP code alone
 * chooses the error type.
 */
package app.request

import analytics.AnalyticsScreen
import app.analytics.FeatureToggleStore
import app.spay.PaymentError
import app.spay.Result
import errors.ErrorHandler
import events.AnalyticsEvent
import kotlinx.coroutines.runBlocking
import metrics.EcomMetricUtil
import modern.payments.ecomAndroid.domain.model.response.PaymentTokenResponseBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import tracking.Tracker
import java.net.UnknownHostException

/**
 * How the executor turns what a data source answers (or throws) into the SDK's Result.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRequestExecutorTest {

    private val options = FeatureToggleStore(UiPreferencesRepository(RuntimeEnvironment.getApplication()))
    /**
     * An empty object expression subclasses the executor, so its own request handling runs
     * unchanged.
     */
    private val executor = object : ApiRequestExecutor(ErrorHandler(), ErrorHandler(), Tracker(), EcomMetricUtil(options), options) {}

    private fun call(answer: () -> Response<*>): Result<PaymentTokenResponseBody> = runBlocking {
        // The event and screen are fixed and only the answer varies. A success here would have to
        // yield a PaymentTokenResponseBody.
        executor.callWithResponse(AnalyticsEvent.SESSION_ID, AnalyticsScreen.AUTH_VIEW, { answer() })
    }

    private fun unit(answer: () -> Response<*>): Result<Unit> = runBlocking {
        executor.executeCall(AnalyticsEvent.SESSION_ID, AnalyticsScreen.AUTH_VIEW, { answer() }, null)
    }

    /**
     * Response.error needs a non-2xx code, and the body carries the given text under a JSON media
     * type.
     */
    private fun errorBody(code: Int, json: String): Response<*> =
        Response.error<Any>(code, json.toResponseBody("application/json".toMediaType()))

    private fun Result<*>.error(): PaymentError = (this as? Result.Failure)?.error ?: throw AssertionError("not a failure: $this")

    @Test
    fun serverErrorBodyKeepsItsCodesAndInfoTakesPrecedence() {
        val body = """{"errorCode":"E42","description":"Bad invoice","info":"inv-9"}"""
        // When present, info fills the third field. 400 maps to Unknown and 503 to
        // ServiceUnavailable, and both keep the code as a string.
        assertEquals(PaymentError.HttpError.Unknown("400", "E42", "inv-9"), call { errorBody(400, body) }.error())
        assertEquals(PaymentError.HttpError.ServiceUnavailable("503", "E42", "inv-9"), unit { errorBody(503, body) }.error())
        val noInfo = """{"errorCode":"E42","description":"Bad invoice"}"""
        // Without info, the description field is used instead.
        assertEquals("Bad invoice", call { errorBody(400, noInfo) }.error().description)
    }

    @Test
    fun errorWithoutParsableBodyIsMappedByItsHttpCode() {
        // A body that is not JSON leaves errorCode null, and 502 is still classed as
        // ServiceUnavailable by its code alone.
        val html = call { errorBody(502, "<html>gateway</html>") }.error()
        assertTrue("$html", html is PaymentError.HttpError.ServiceUnavailable)
        assertEquals("502", html.httpCode)
        assertEquals(null, html.errorCode)
        // An empty body behaves the same way and keeps 404.
        assertEquals("404", unit { errorBody(404, "") }.error().httpCode)
    }

    @Test
    fun thrownNetworkFailuresBecomeNoInternetInBothCallForms() {
        // An UnknownHostException thrown by the call, rather than an error response, becomes
        // NoInternet carrying the exception's message.
        val offline = { throw UnknownHostException("no route") }
        assertEquals(PaymentError.HttpError.NoInternet("no route"), call(offline).error())
        assertEquals(PaymentError.HttpError.NoInternet("no route"), unit(offline).error())
    }

    @Test
    fun emptySuccessBodyIsAFailureNotASuccess() {
        // A 2xx response with a null body cannot yield the token body, so it becomes
        // LocalError.Unknown rather than a Success.
        val empty = call { Response.success<Any>(null) }.error()
        assertTrue("$empty", empty is PaymentError.LocalError.Unknown)
    }
}
