/*
 * Runs one session-id request in a payment flow. It shows a waiting state, tracks the auth view,
 * loads config, requests a session id, saves the raw result and hands the reducer an action built
 * from it. buildRequestBody builds the request from the first available merchant data, and
 * toErrorState wraps an error as this step's flow error.
 */
package session.id

import analytics.AnalyticsScreen
import app.data.AppDataRepository
import analytics.LogCategory
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import app.request.ConfigRepository
import app.request.EcomApiRepository
import app.spay.PaymentError
import app.spay.Result
import events.AnalyticsEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import merchant.MerchantDataProvider
import metrics.EcomMetricUtil
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody
import reducer.Reducer

class MerchantSessionInteractor(
  private val ecomApiRepository: EcomApiRepository,
  private val reducer: Reducer,
  private val merchantDataProvider: MerchantDataProvider,
  private val stateHandler: StateHandler,
  private val appDataRepository: AppDataRepository,
  private val ecomMetricUtil: EcomMetricUtil,
  private val configRepository: ConfigRepository
) : SessionIdUseCase<SessionIdRequestBody> {

  override suspend fun processSessionId(request: SessionIdRequestBody, dispatcher: CoroutineDispatcher) {
    // Each step runs in order on the given dispatcher, so the config has loaded before the session
    // id is requested.
    withContext(dispatcher + SupervisorJob()) {
      stateHandler.handle(PaymentState.PaymentAction.JustASecond())
      ecomMetricUtil.track(
        EcomMetricUtil.Event(AnalyticsEvent.AUTH_VIEW_APPEARED, AnalyticsScreen.AUTH_VIEW, LogCategory.LC)
      )
      configRepository.loadConfig()
      val sessionIdResponse = ecomApiRepository.requestSessionId(request)
      // The result is saved whether it succeeded or failed, before it is mapped to an action.
      appDataRepository.saveSessionIdResult(sessionIdResponse)
      val paymentAction = when (sessionIdResponse) {
        is Result.Failure -> {
          // A failure is mapped through handleError with the same request and dispatcher.
          val action = handleError(request, sessionIdResponse.error, dispatcher)
          PaymentAction.HandleException(action)
        }
        is Result.Success -> PaymentAction.HandleSessionId(sessionIdResponse.data)
      }
      // Exactly one action reaches the reducer: HandleException for a failure, or HandleSessionId
      // carrying the response data for a success.
      reducer.reduce(paymentAction)
      // This is tracked only after reduce returns, so an exception in an earlier step skips this
      // event.
      ecomMetricUtil.track(
        EcomMetricUtil.Event(AnalyticsEvent.AUTH_VIEW_DISAPPEARED, AnalyticsScreen.AUTH_VIEW, LogCategory.LC)
      )
    }
  }

  override fun toErrorState(errorEntity: PaymentError): PaymentState.ErrorState.FlowError =
    PaymentState.ErrorState.FlowError.WhileSessionId(errorEntity)


  override suspend fun buildRequestBody(): SessionIdRequestBody {
    // Suspends until the flow emits non-null merchant data and uses only that first value; if the
    // flow ends without one, first throws NoSuchElementException.
    val merchantData = merchantDataProvider.data.filterNotNull().first()
    return SessionIdRequestBody(merchantData.merchantLogin, merchantData.bankInvoiceId)
  }
}
