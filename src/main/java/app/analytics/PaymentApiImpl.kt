package app.analytics

import events.AnalyticsEvent
import events.BindingRequestType
import events.PaymentRequestType
import screens.AnalyticsScreen
import config.EnvironmentChecker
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

/**
 * Every request goes through an ApiRequestExecutor wrapper tagged with an analytics event and a
 * screen, so failures are reported under that screen.
 */
class PaymentApiImpl(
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
     * Secondary errors are also forwarded to merchant analytics with their code, reason and error
     * data.
     */
    override suspend fun requestSessionId(body: SessionIdRequestBody) =
        executeCallAsync(
            eventType = AnalyticsEvent.SESSION_ID,
            screenName = AnalyticsScreen.AUTH_VIEW,
            request = { selectDataSource().requestSessionId(body) },
            onSecondaryError = { code, reason, error ->
                merchantAnalyticRepository.sessionIdError(code, reason, error)
            }
        )

    /**
     * Unlike session and binding calls, this passes no merchant error callback, so errors go only
     * through the executor's own handling.
     */
    override suspend fun createPaymentOrder(body: PaymentOrderRequestBody) =
        callWithResponse(
            requestType = PaymentRequestType.PAYMENT_ORDER,
            screenName = AnalyticsScreen.PAYMENT_VIEW,
            request = { selectDataSource().createPaymentOrder(body) }
        )

    /**
     * Binding deactivation errors are reported to merchant analytics through onError.
     */
    override suspend fun deactivateBinding(body: DeactivateBindingRequestBody) =
        executeCall(
            eventType = BindingRequestType.DEACTIVATE_BINDING,
            screenName = AnalyticsScreen.PAYMENT_METHOD,
            request = { selectDataSource().deactivateBinding(body) },
            onError = { errorCode, reason, errorData ->
                merchantAnalyticRepository.deactivateBindingError(errorCode, reason, errorData)
            }
        )

    override suspend fun finish3dsPayment(body: Finish3dsPaymentRequestBody) =
        callWithResponse(
            requestType = PaymentRequestType.FINISH_3DS_PAYMENT,
            screenName = AnalyticsScreen.PAYMENT_VIEW,
            request = { selectDataSource().finish3dsPayment(body) }
        )

    override suspend fun finish3dsMethod(body: Finish3dsMethodRequestBody) =
        callWithResponse(
            requestType = PaymentRequestType.FINISH_3DS_METHOD,
            screenName = AnalyticsScreen.PAYMENT_VIEW,
            request = { selectDataSource().finish3dsMethod(body) }
        )

    override suspend fun requestPaymentToken(body: PaymentTokenRequestBody) =
        callWithResponse(
            requestType = PaymentRequestType.PAYMENT_TOKEN,
            screenName = AnalyticsScreen.PAYMENT_VIEW,
            request = { selectDataSource().requestPaymentToken(body) }
        )

    /**
     * This is called inside each request lambda, so the environment is checked on every call and a
     * switch to or from the mock source applies from the next request.
     */
    private fun selectDataSource(): PaymentDataSource =
        if (EnvironmentChecker.isMockEnvironment()) {
            safeEcomMockDataSource
        } else {
            safeEcomNetworkDataSource
        }
}
