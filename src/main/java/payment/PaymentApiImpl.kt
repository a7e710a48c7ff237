/*
 * Implements PaymentDataSource without any network call. Each operation suspends for a fixed time,
 * then returns a Response built locally, and the request parameters are ignored. The session id,
 * payment order and payment token calls pass the text from JsonAssets.load for a named file
 * through Gson into their DTOs and wrap the result as a success. deactivateBinding succeeds with
 * code 200, and both 3DS finish calls return a 404 error body built by errorResponse. The only
 * shared state is the companion's sessionCache, which is cleared whenever a session id is
 * requested.
 */
package payment

import android.content.Context
import app.request.EcomSdkOptionsRepository
import app.util.JsonAssets
import com.google.gson.Gson
import datasource.PaymentDataSource
import kotlinx.coroutines.delay
import tracking.Tracker
import modern.payments.ecomAndroid.data.dto.EcomPaymentOrderResponseBodyDto
import modern.payments.ecomAndroid.data.dto.EcomPaymentTokenResponseBodyDto
import modern.payments.ecomAndroid.data.dto.EcomSessionIdResponseBodyDto
import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsMethodRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsPaymentRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentOrderRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody
import retrofit2.Response

class PaymentApiImpl(
    private val context: Context,
    private val tracker: Tracker,
    private val ecomSdkOptionsRepository: EcomSdkOptionsRepository
) : PaymentDataSource, PaymentApi {

    companion object {
        /**
         * Lives in the companion, so one map is shared by every instance. Within this class it is
         * only ever cleared, by fetchSessionId.
         */
        var sessionCache: MutableMap<Any, Any> = mutableMapOf()
    }

    /**
     * Lets a parsed DTO be wrapped with PaymentApi.successResponse by writing .toSuccess.
     */
    private val Any?.toSuccess: Response<*>
        get() = successResponse(this)

    override suspend fun fetchSessionId(params: SessionIdRequestBody): Response<*> {
        // Clearing comes before the new session id is produced, so no entry from an earlier
        // session survives into the next one.
        sessionCache.clear()
        // delay suspends the coroutine without blocking its thread: 2000 ms here and for the other
        // calls, 1000 ms for the token.
        delay(2000)
        // If Gson yields null, !! throws NullPointerException instead of returning a response.
        return Gson().fromJson(
            JsonAssets.load(
                fileName = "ecomSessionIdResponse.json",
                context = context,
                tracker = tracker,
                ecomSdkOptionsRepository = ecomSdkOptionsRepository
            ), EcomSessionIdResponseBodyDto::class.java
        )!!.toSuccess
    }

    override suspend fun createPaymentOrder(params: PaymentOrderRequestBody): Response<*> {
        delay(2000)
        return Gson().fromJson(
            JsonAssets.load(
                fileName = "ecomPaymentOrder.json",
                context = context,
                tracker = tracker,
                ecomSdkOptionsRepository = ecomSdkOptionsRepository
            ), EcomPaymentOrderResponseBodyDto::class.java
        )!!.toSuccess
    }

    override suspend fun deactivateBinding(params: DeactivateBindingRequestBody): Response<*> {
        delay(2000)
        // Retrofit's Response.success(code, body) accepts only 2xx codes, and here the body is
        // Unit.
        return Response.success(200, Unit)
    }

    override suspend fun finish3dsPayment(params: Finish3dsPaymentRequestBody): Response<*> {
        delay(2000)
        // description and info keep their defaults, so the body reads {"errorCode":"Not found",
        // "description":"Some Error", "info":"Some info"} with status 404.
        return errorResponse(
            code = 404,
            errorCode = "Not found"
        )
    }

    override suspend fun finish3dsMethod(params: Finish3dsMethodRequestBody): Response<*> {
        delay(2000)
        // Gives the same 404 body as finish3dsPayment.
        return errorResponse(
            code = 404,
            errorCode = "Not found"
        )
    }

    override suspend fun requestPaymentToken(params: PaymentTokenRequestBody): Response<*> {
        // The token call waits half as long as the others, 1000 ms against 2000.
        delay(1000)
        return Gson().fromJson(
            JsonAssets.load(
                fileName = "ecomPaymentToken.json",
                context = context,
                tracker = tracker,
                ecomSdkOptionsRepository = ecomSdkOptionsRepository
            ), EcomPaymentTokenResponseBodyDto::class.java
        )!!.toSuccess
    }
}
