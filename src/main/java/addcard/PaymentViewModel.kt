/*
 * Drives a payment flow by reacting to the shared state stream of stateHandler. PaymentAction
 * states start network steps (config and SSL setup, session id, token, order, 3DS completion,
 * binding deactivation), and outcome states are turned into an EcomSdkResult kept in result. A
 * Close event hands that result to the merchant callback, or a Cancel if no outcome was reached.
 * Two flows derive from the same source: state feeds the UI and hides outcome states when
 * RESULT_VIEW is unavailable, while stateFlow carries the raw state for side effects and
 * analytics. Construction subscribes the observer, starts the local session id request and then
 * reduces HandleInit.
 */
package addcard

import androidx.lifecycle.viewModelScope
import app.data.AppDataRepository
import merchant.MerchantDataProvider
import app.ecom.flow.Finish3dsMethodInteractor
import app.ecom.flow.Finish3dsPaymentInteractor
import app.ecom.flow.IpAddressInitializer
import app.ecom.flow.OrderProcessor
import app.ecom.flow.TokenProcessor
import app.ecom.flow.DeactivateBindingFlowStep
import app.di2.EcomNetworkHolder
import app.log.LogFileManager
import metrics.EcomMetricUtil
import app.navigation.NavigationState
import app.payment.action.PaymentAction
import app.payment.error.PaymentFailure
import app.payment.error.PaymentState
import app.payment.error.SPayResultState
import app.payment.error.StateHandler
import reducer.Reducer
import app.request.ConfigRepository
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository
import app.model.FeatureName
import app.ui.BaseViewModel
import app.util.ResultMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig.EcomSdkResult
import modern.payments.ecomAndroid.domain.model.request.DeactivateBindingRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsMethodRequestBody
import modern.payments.ecomAndroid.domain.model.request.Finish3dsPaymentRequestBody
import modern.payments.ecomAndroid.domain.model.request.SessionIdRequestBody
import modern.payments.ecomAndroid.domain.model.response.PaymentTokenResponseBody
import modern.payments.ecomAndroid.util.ssl.CustomSslInteractorImpl
import modern.payments.ecomAndroid.util.ssl.SslInteractor
import session.id.SessionIdGenerator
import session.id.SessionIdUseCase

internal class PaymentViewModel(
    private val stateHandler: StateHandler,
    reducer: Reducer,
    configRepository: ConfigRepository,
    private val merchantDataProvider: MerchantDataProvider,
    private val getSessionIdUseCase: SessionIdUseCase<SessionIdRequestBody>,
    private val getPaymentTokenUseCase: TokenProcessor,
    private val getPaymentOrderUseCase: OrderProcessor,
    private val finishPaymentUseCase: Finish3dsPaymentInteractor,
    private val finish3dsMethodUseCase: Finish3dsMethodInteractor,
    private val getLocalSessionIdUseCase: SessionIdGenerator,
    private val appDataRepository: AppDataRepository,
    private val getIpAddressUseCase: IpAddressInitializer,
    private val ecomMetricUtil: EcomMetricUtil,
    private val deactivateBindingUseCase: DeactivateBindingFlowStep<DeactivateBindingRequestBody>,
    private val ecomNetworkHolder: EcomNetworkHolder,
    private val merchantAnalyticRepository: MerchantAnalyticRepository,
    private val sslInteractor: SslInteractor,
    private val optionsRepository: EcomSdkOptionsRepository,
    private val logFileManager: LogFileManager

) : BaseViewModel(configRepository, reducer) {

    /**
     * Null until an outcome state arrives, and each later outcome overwrites it; returnResult
     * falls back to Cancel while it is still null.
     */
    private var result: EcomSdkResult? = null

    // Without a result screen, reaching an outcome state finishes right away
    private val navigation = stateHandler.state.mapLatest {
        // mapLatest cancels this block for an older state when a newer one arrives; the state
        // itself passes through unchanged.
        if (!optionsRepository.isFeatureAvailable(FeatureName.RESULT_VIEW)) {
            if (it.state is PaymentState.ErrorState ||
                it.state is PaymentState.OrderStatus
            ) dispatchInit()
        }
        it
    }

    /**
     * With RESULT_VIEW off, outcome states never reach the UI, which keeps the last non-outcome
     * state while navigation has already dispatched init.
     */
    val state = navigation.filter { state ->
        val isResultViewEnabled = optionsRepository.isFeatureAvailable(FeatureName.RESULT_VIEW)
        val isOutcomeState =
            state.state is PaymentState.ErrorState ||
                    state.state is PaymentState.OrderStatus

        // Example: RESULT_VIEW off and an ErrorState gives false || !true = false, so it is
        // dropped; any non-outcome state gives true.
        isResultViewEnabled || !isOutcomeState
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = NavigationState(PaymentState.PaymentAction.Initial)
    )

    /**
     * Raw state, null before the first emission; a null value falls into the else branch of both
     * observeStates and trackStateChange.
     */
    private val stateFlow = stateHandler.state.map { it.state }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    init {
        observeStates()
        // Started here because requestSessionId waits until a local session id exists.
        requestLocalSessionId()
        reducer.reduce(PaymentAction.HandleInit)
    }

    private fun requestLocalSessionId() {
        viewModelScope.launch { getLocalSessionIdUseCase() }
    }

    fun onEvent(event: PaymentEvent) {
        when (event) {
            is PaymentEvent.SdkResult -> {
                // The action is reduced first; the result report then runs in a separate IO
                // coroutine whose outcome is not awaited.
                reducer.reduce(PaymentAction.HandleSPaySdkResult(event.result))
                viewModelScope.launch(Dispatchers.IO) {
                    merchantAnalyticRepository.reportSpayResult(event.result.toString())
                }
            }

            is PaymentEvent.Close -> returnResult()
        }
    }

    /**
     * Steps run in order: config is loaded before SSL is prepared, the network holder is
     * initialised before metrics attach to its client builder, and the IP address is fetched
     * before the session id request is launched.
     */
    private suspend fun prepareSslAndFinish() {
        configRepository.loadConfig()
        (sslInteractor as CustomSslInteractorImpl).prepare()
        ecomNetworkHolder.init()
        ecomMetricUtil.attach(ecomNetworkHolder.networkClientBuilder)
        getIpAddressUseCase()
        requestSessionId()

    }

    /**
     * Most branches launch their own IO coroutine and return at once; Initial suspends the
     * observer through prepareSslAndFinish, and because stateFlow is a StateFlow, states emitted
     * meanwhile are conflated to the latest.
     */
    private suspend fun handleAction(action: PaymentState.PaymentAction) = when (action) {
        is PaymentState.PaymentAction.PaymentToken -> fetchPaymentToken(action.bindingId)
        is PaymentState.PaymentAction.PaymentOrder -> fetchPaymentOrder(action.paymentTokenResponseBody)
        PaymentState.PaymentAction.Initial -> prepareSslAndFinish()
        PaymentState.PaymentAction.UpdateSessionId -> {
            requestSessionId()
        }

        is PaymentState.PaymentAction.DeactivateBinding -> deactivateBinding(action.bindingId)
        is PaymentState.PaymentAction.Finish3dsMethod -> finish3dsMethod(
            action.transactionId,
            action.hasRedirect
        )

        is PaymentState.PaymentAction.FinishPayment -> finish3dsPayment(action.cRes.orEmpty(), action.paRes.orEmpty())
        else -> {}
    }


    /**
     * Each state is handled on viewModelScope in arrival order: actions run their step, outcome
     * states fill result, and screen states do nothing here.
     */
    private fun observeStates() {
        stateFlow.onEach {
            when (it) {
                is PaymentState.PaymentAction -> {
                    handleAction(it)
                }

                is PaymentState.AddNewCard -> {}
                is PaymentState.ErrorState -> {
                    // The bank invoice id comes from the merchant options current at the time of
                    // the error, not from the error itself.
                    it.error.run {
                        result = EcomSdkResult.Error(
                            httpCode = httpCode,
                            errorCode = errorCode,
                            description = description,
                            bankInvoiceId = configRepository.getMerchantOptions().bankInvoiceId
                        )
                    }
                }

                is PaymentState.OrderStatus.Success -> {
                    result = EcomSdkResult.Success()
                }

                is PaymentState.OrderStatus.Waiting -> {
                    // The local session id is captured when Waiting is reached, then the handler
                    // is given null for its state.
                    result = EcomSdkResult.Waiting(localSessionId = appDataRepository.localSessionId.value)
                    stateHandler.handle(null)
                }

                is PaymentState.PaymentMethodScreen -> {
                }

                is PaymentState.ThreeDSWebViewChallenge -> {
                }

                is PaymentFailure -> {
                    // The failure is mapped into a result before init is dispatched.
                    result = ResultMapper.map(it.error)
                    dispatchInit()
                }

                is SPayResultState -> {
                    // The SPay result is mapped the same way, then init is dispatched.
                    result = ResultMapper.map(it.result)
                    dispatchInit()
                }

                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The deactivation runs on IO and the caller gets no outcome back.
     */
    private fun deactivateBinding(bindingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The body built by createRequestBody is passed straight into the same use case's invoke.
            deactivateBindingUseCase(deactivateBindingUseCase.createRequestBody(bindingId))
        }
    }

    private fun finish3dsMethod(transactionId: String?, hasRedirect: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Suspends until the merchant data provider emits a non-null value, then uses only
            // that first one.
            val initData = merchantDataProvider.data.filterNotNull().first()
            finish3dsMethodUseCase(
                Finish3dsMethodRequestBody
                    (
                    bankInvoiceId = initData.bankInvoiceId,
                    transactionId = transactionId.orEmpty(),
                    threeDsCompInd = if (hasRedirect) "Y" else "N"
                )
            )
        }
    }

    private fun finish3dsPayment(cRes: String, paRes: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Same wait for merchant data as finish3dsMethod; the 3DS strings arrive here already
            // defaulted to empty when null.
            val initData = merchantDataProvider.data.filterNotNull().first()
            finishPaymentUseCase(
                Finish3dsPaymentRequestBody
                    (
                    bankInvoiceId = initData.bankInvoiceId,
                    cRes = cRes,
                    paRes = paRes
                )
            )
        }
    }

    private fun fetchPaymentOrder(body: PaymentTokenResponseBody) {
        viewModelScope.launch(Dispatchers.IO) {
            // viewModelScope is passed to the request builder, while the call itself runs in this
            // IO coroutine.
            getPaymentOrderUseCase(getPaymentOrderUseCase.buildOrderRequest(body, viewModelScope))
        }
    }

    private fun fetchPaymentToken(bindingId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // bindingId is forwarded as is, null included.
            getPaymentTokenUseCase(getPaymentTokenUseCase.buildTokenRequest(bindingId))
        }
    }

    private fun requestSessionId() {
        viewModelScope.launch(Dispatchers.IO) {
            // The session id is requested only once a local session id exists
            appDataRepository.localSessionId.first { it != null }
            getSessionIdUseCase(getSessionIdUseCase.buildRequestBody())
        }
    }

    /**
     * Reports which stage was on screen when the curtain was swiped, read once from the current
     * stateFlow value; errors, order statuses and null report nothing, and both 3DS screens report
     * the same event.
     */
    internal fun trackStateChange() {
        viewModelScope.launch {
            when (stateFlow.value) {
                PaymentState.AddNewCard -> {
                    merchantAnalyticRepository.reportPaymentCurtainSwipe()
                }

                is PaymentState.ErrorState -> {
                    /* do nothing */
                }

                is PaymentState.PaymentAction -> {
                    merchantAnalyticRepository.reportInitializationCurtainSwipe()
                }

                PaymentState.PaymentMethodScreen -> {
                    merchantAnalyticRepository.reportPaymentMethodCurtainSwipe()
                }

                PaymentState.SbpPay -> {
                    merchantAnalyticRepository.reportSbpCurtainSwipe()
                }

                is PaymentState.OrderStatus -> {
                    /* do nothing */
                }

                is PaymentState.ThreeDSMethodWebView -> {
                    merchantAnalyticRepository.report3dsViewCurtainSwipe()
                }

                is PaymentState.ThreeDSWebViewChallenge -> {
                    merchantAnalyticRepository.report3dsViewCurtainSwipe()
                }

                else -> {}
            }
        }
    }

    private fun returnResult() {
        result?.let {
            // The current local session id is written onto the stored result just before it is
            // returned.
            it.localSessionId = appDataRepository.localSessionId.value
        }
        val callback = configRepository.getMerchantOptions().callback
        // Without any outcome the merchant receives Cancel carrying the local session id, which
        // may itself be null.
        callback.invoke(result ?: EcomSdkResult.Cancel(appDataRepository.localSessionId.value))
    }

}
