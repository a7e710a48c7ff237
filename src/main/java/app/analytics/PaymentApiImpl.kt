/*
 * Routes each payment API operation through the inherited request executor, tagging it with an
 * analytics action and a screen. Every public method hands the executor a lambda that picks the
 * mock or network data source only when the executor invokes it, so the environment check runs on
 * each call. The session and binding-deactivation calls also pass a transform lambda that forwards
 * the HTTP code, error code and description to the merchant analytics repository; the other calls
 * pass none.
 */
package app.analytics

import events.AnalyticsEvent
import events.BindingRequestType
import events.PaymentRequestType
import analytics.AnalyticsScreen
import app.environment.EnvironmentChecker
import datasource.PaymentDataSource
import app.request.ApiRequestExecutor
import app.request.EcomApiRepository
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository
import metrics.EcomMetricUtil
import errors.ErrorHandler
import tracking.Tracker
import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsMethodRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsPaymentRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentOrderRequestBody
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody
import modern.payments.ecomAndroid.domain.model.response.FinishMethodResponseBody
import modern.payments.ecomAndroid.domain.model.response.FinishPaymentResponseBody
import modern.payments.ecomAndroid.domain.model.response.PaymentOrderResponseBody
import modern.payments.ecomAndroid.domain.model.response.PaymentTokenResponseBody
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody

/**
 * The two error handlers, the tracker and the metric util go only to the superclass, while
 * ecomSdkOptionsRepository is both passed up and kept as a property.
 */
internal class PaymentApiImpl(
    okHttpErrorHandlerImpl: ErrorHandler,
    apiErrorHandlerImpl: ErrorHandler,
    tracker: Tracker,
    ecomMetricUtil: EcomMetricUtil,
    private val safeEcomMockDataSource: PaymentDataSource,
    private val safeEcomNetworkDataSource: PaymentDataSource,
    private val merchantAnalyticRepository: MerchantAnalyticRepository,
    private val ecomSdkOptionsRepository: EcomSdkOptionsRepository
) : ApiRequestExecutor(
    okHttpErrorHandlerImpl,
    apiErrorHandlerImpl,
    tracker,
    ecomMetricUtil,
    ecomSdkOptionsRepository
), EcomApiRepository {

    /**
     * Only this call and deactivateBinding pass a transform, and this one forwards the three
     * values it receives unchanged to reportCreateSession.
     */
    override suspend fun requestSessionId(body: SessionIdRequestBody) =
        callWithResponse<SessionIdResponseBody>(
            requestAction = AnalyticsEvent.SESSION_ID,
            view = AnalyticsScreen.AUTH_VIEW,
            apiCaller = { selectDataSource().fetchSessionId(body) },
            transform = { httpCode, errorCode, description ->
                merchantAnalyticRepository.reportCreateSession(httpCode, errorCode, description)
            }
        )

    override suspend fun createPaymentOrder(body: PaymentOrderRequestBody) =
        callWithResponse<PaymentOrderResponseBody>(
            requestAction = PaymentRequestType.PAYMENT_ORDER,
            view = AnalyticsScreen.PAYMENT_VIEW,
            apiCaller = { selectDataSource().createPaymentOrder(body) }
        )

    /**
     * Uses executeCall rather than callWithResponse, so no response body type is named here; its
     * transform forwards the three values to reportDeactivateBinding.
     */
    override suspend fun deactivateBinding(body: DeactivateBindingRequestBody) =
        executeCall(
            requestAction = BindingRequestType.DEACTIVATE_BINDING,
            view = AnalyticsScreen.PAYMENT_METHOD,
            apiCaller = { selectDataSource().deactivateBinding(body) },
            transform = { httpCode, errorCode, description ->
                merchantAnalyticRepository.reportDeactivateBinding(httpCode, errorCode, description)
            }
        )

    /**
     * The two 3DS finish calls differ only in their request and response body types and their
     * action, and both report under the payment screen.
     */
    override suspend fun finish3dsPayment(body: Finish3dsPaymentRequestBody) =
        callWithResponse<FinishPaymentResponseBody>(
            requestAction = PaymentRequestType.FINISH_3DS_PAYMENT,
            view = AnalyticsScreen.PAYMENT_VIEW,
            apiCaller = { selectDataSource().finish3dsPayment(body) }
        )

    override suspend fun finish3dsMethod(body: Finish3dsMethodRequestBody) =
        callWithResponse<FinishMethodResponseBody>(
            requestAction = PaymentRequestType.FINISH_3DS_METHOD,
            view = AnalyticsScreen.PAYMENT_VIEW,
            apiCaller = { selectDataSource().finish3dsMethod(body) }
        )

    override suspend fun requestPaymentToken(body: PaymentTokenRequestBody) =
        callWithResponse<PaymentTokenResponseBody>(
            requestAction = PaymentRequestType.PAYMENT_TOKEN,
            view = AnalyticsScreen.PAYMENT_VIEW,
            apiCaller = { selectDataSource().requestPaymentToken(body) }
        )

    /**
     * Evaluated on every request, so a change in the environment flag takes effect on the next
     * call without rebuilding this object; the mock source is chosen only when isMockEnvironment()
     * returns true.
     */
    private fun selectDataSource(): PaymentDataSource =
        if (EnvironmentChecker.isMockEnvironment()) {
            safeEcomMockDataSource
        } else {
            safeEcomNetworkDataSource
        }
}
