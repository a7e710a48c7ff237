/*
 * Wraps Retrofit calls so that each one is reported as metrics and ends as a Result rather than an
 * exception. Both public entry methods log a request event, run the supplied call, and branch on
 * the HTTP outcome. On failure, the error is parsed, logged with its code and description, passed
 * to the optional transform callback, and mapped by mapErrorResponse into a PaymentError. On
 * success, the outcome is logged and the callback receives the code with null error fields.
 * callWithResponse also turns the body into a model through extractModel, which adds a
 * response-level metric, and an Exception thrown inside either try block, including from the
 * callback, becomes a Failure via networkErrorHandler.
 */
package app.request

import metrics.EcomMetricUtil
import errors.ErrorHandler
import app.exception.ApiResponseException
import app.exception.EmptyResponseException
import analytics.AnalyticsScreen
import analytics.LogCategory
import app.metric.MetricResult
import app.metric.RequestAction
import app.spay.PaymentError
import app.spay.Result
import tracking.Tracker
import app.util.isSuccess
import app.util.parseError
import app.util.readRaw
import modern.payments.ecomAndroid.data.dto.base.DataDtoInterface
import modern.payments.ecomAndroid.domain.model.EcomApiError
import retrofit2.HttpException
import retrofit2.Response

/**
 * networkErrorHandler maps thrown exceptions and failures with neither a body nor a parsed error.
 * apiResponseErrorHandler maps a parsed API error that came without a body. tracker is used only
 * when callWithResponse catches an exception.
 */
@Suppress("LongParameterList")
internal abstract class ApiRequestExecutor(
    private val networkErrorHandler: ErrorHandler,
    private val apiResponseErrorHandler: ErrorHandler,
    private val tracker: Tracker,
    private val ecomMetricUtil: EcomMetricUtil,
    private val ecomSdkOptionsRepository: EcomSdkOptionsRepository,
) {
    /**
     * Executes a call whose successful response carries no model and returns [Unit] on success.
     */
    suspend fun executeCall(
        requestAction: RequestAction,
        view: AnalyticsScreen,
        apiCaller: suspend () -> Response<*>,
        transform: (suspend (Int, String?, String?) -> Unit)?,
    ): Result<Unit> =
        try {
            // The request-start event carries the view, which the later GOOD and FAIL events in
            // this try block leave out.
            ecomMetricUtil.track(
                EcomMetricUtil.Event(requestAction,
                    logCategory = LogCategory.RQ,
                    view = view,
                )
            )

            val response = apiCaller()
            // A response counts as a failure when its status is outside 2xx or an error body is
            // present, so a 2xx with an error body still takes this path.
            if (!response.isSuccessful || response.errorBody() != null) {
                val ecomApiError = parseError(
                    errorBody = response.errorBody(),
                    rawHttpCode = response.code().toString()
                )
                // A null parsed error still yields a Description entry, as an empty string, and a
                // null errorCode.
                ecomMetricUtil.track(
                    EcomMetricUtil.Event(requestAction,
                        logCategory = LogCategory.RQ,
                        result = MetricResult.FAIL,
                        metadata = mapOf<String, String?>(
                            "Description" to ecomApiError?.description.orEmpty(),
                        ),
                        httpCode = response.code(),
                        errorCode = ecomApiError?.errorCode
                    )
                )

                // The callback runs before the Failure is built; if it throws, the catch below
                // replaces this result with a network-handler failure.
                transform?.invoke(
                    response.code(), ecomApiError?.errorCode, ecomApiError?.description
                )
                Result.Failure(
                    mapErrorResponse(
                        raw = response,
                        apiError = ecomApiError
                    )
                )
            } else {
                ecomMetricUtil.track(
                    EcomMetricUtil.Event(requestAction,
                        logCategory = LogCategory.RQ,
                        result = MetricResult.GOOD,
                        httpCode = response.code()
                    )
                )

                transform?.invoke(response.code(), null, null)

                Result.Success(Unit)
            }
        } catch (e: Exception) {
            // No tracker report is made here, unlike in callWithResponse, and the FAIL event has
            // no HTTP code because the response may never have been received.
            ecomMetricUtil.track(EcomMetricUtil.Event(requestAction, logCategory = LogCategory.RQ, view = view, result = MetricResult.FAIL))
            Result.Failure(networkErrorHandler.handle(e))
        }

    /**
     * A suspending function that executes an asynchronous call and returns a result in the form of a [Result] object.
     */
    suspend fun <T> callWithResponse(
        requestAction: RequestAction,
        view: AnalyticsScreen,
        apiCaller: suspend () -> Response<*>,
        transform: (suspend (Int, String?, String?) -> Unit)? = null,
    ): Result<T> {
        return try {
            ecomMetricUtil.track(
                EcomMetricUtil.Event(requestAction,
                    logCategory = LogCategory.RQ,
                    view = view,
                )
            )

            val response = apiCaller()
            // Success is decided by the isSuccess extension rather than by the isSuccessful and
            // errorBody check that executeCall uses.
            if (response.isSuccess()) {
                ecomMetricUtil.track(
                    EcomMetricUtil.Event(requestAction,
                        logCategory = LogCategory.RQ,
                        result = MetricResult.GOOD,
                        httpCode = response.code()
                    )
                )

                transform?.invoke(response.code(), null, null)
            } else {
                val ecomApiError = parseError(
                    errorBody = response.errorBody(),
                    rawHttpCode = response.code().toString()
                )
                ecomMetricUtil.track(
                    EcomMetricUtil.Event(requestAction,
                        logCategory = LogCategory.RQ,
                        result = MetricResult.FAIL,
                        metadata = mapOf<String, String?>(
                            "Description" to ecomApiError?.description.orEmpty(),
                        ),
                        httpCode = response.code(),
                        errorCode = ecomApiError?.errorCode
                    )
                )

                transform?.invoke(
                    response.code(), ecomApiError?.errorCode, ecomApiError?.description
                )
                // The early return skips model extraction, so failed responses get no RS metric.
                return Result.Failure(
                    mapErrorResponse(
                        raw = response,
                        apiError = ecomApiError
                    )
                )
            }
            // The cast to T is unchecked at runtime because T is not reified, so a model of
            // another type is only detected where the caller uses it.
            Result.Success(
                response.extractModel(
                    ecomMetricUtil,
                    requestAction,
                    view,
                ) as T
            )
        } catch (e: Exception) {
            // An Exception thrown by extractModel also lands here, so it becomes a Failure instead
            // of propagating.
            tracker.track(
                message = "Call to API failed",
                errorType = Tracker.ErrorType.EXCEPTION,
                severity = Tracker.Severity.ERROR,
                throwable = e,
                ecomSdkOptionsRepository = ecomSdkOptionsRepository
            )
            Result.Failure(networkErrorHandler.handle(e))
        }
    }

    /**
     * Converts the response body into its model, reporting the outcome as an RS metric.
     */
    fun Response<*>.extractModel(
        ecomMetricUtil: EcomMetricUtil,
        requestAction: RequestAction,
        view: AnalyticsScreen,
    ): Any = try {
        (body() as DataDtoInterface<*>?)?.toModel()?.apply {
            // A non-null body that is not a DataDtoInterface fails the cast with
            // ClassCastException, which the catch below does not handle, so no RS metric is
            // logged. The GOOD metric is logged only when toModel returns non-null, and apply
            // returns the model unchanged.
            ecomMetricUtil.track(EcomMetricUtil.Event(requestAction, logCategory = LogCategory.RS, result = MetricResult.GOOD, view = view))
        } ?: run {
            // This is reached when the body is null or toModel returns null; the raw response is
            // read into the exception as its source.
            throw EmptyResponseException(source = readRaw(raw()))
        }
    } catch (e: ApiResponseException) {
        // Only ApiResponseException gets the RS FAIL metric, and it is rethrown so the caller's
        // catch still converts it.
        ecomMetricUtil.track(EcomMetricUtil.Event(requestAction, logCategory = LogCategory.RS, result = MetricResult.FAIL, view = view, metadata = mapOf<String, String?>("Description" to e.errorMessage)))
        throw e
    }

    /**
     * Maps an unsuccessful response and its parsed error to a [PaymentError].
     */
    fun mapErrorResponse(
        raw: Response<*>,
        apiError: EcomApiError?
    ): PaymentError = when {
        // The branches cover each null and non-null pairing of body and parsed error. For example,
        // a 503 with neither becomes HttpException(raw) for the network handler.
        raw.body() == null && apiError == null -> networkErrorHandler.handle(
            HttpException(raw)
        )
        // Here the parsed error's own httpCode is used, and info takes precedence over
        // description.
        raw.body() != null && apiError != null -> PaymentError.HttpError.Unknown(
            httpCode = apiError.httpCode,
            errorCode = apiError.errorCode,
            description = apiError.info ?: apiError.description
        )
        // A parsed error without a body is passed to the API error handler rather than wrapped
        // directly.
        raw.body() == null && apiError != null -> apiResponseErrorHandler.handle(apiError)
        // Without a parsed error, the status code is turned into a string, so 500 becomes "500",
        // and the description is the HTTP reason phrase from raw.message().
        raw.body() != null && apiError == null -> PaymentError.HttpError.Unknown(
            httpCode = raw.code().toString(),
            description = raw.message()
        )
        else -> PaymentError.HttpError.Unknown(
            description = "Unknown Exception"
        )
    }
}
