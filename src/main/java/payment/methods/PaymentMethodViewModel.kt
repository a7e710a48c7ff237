/*
 * Drives the payment method picker. Each successful session response becomes a list of selectable
 * methods, and that list is exposed as a StateFlow together with the merchant name, logo and
 * formatted amount. User taps become repository selections, metrics, merchant analytics and
 * reducer actions. Both derived flows read from sessionFlow. Their upstream work, including the
 * reducer calls that skip the screen, runs only while the screen state is collected. UI taps
 * arrive through handleEvent and lifecycle changes through sendEvent, and both report merchant
 * analytics asynchronously through trackEvent.
 */
package payment.methods

import android.app.Activity
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsScreen
import analytics.LogCategory
import app.data.AppDataRepository
import app.model.FeatureName
import app.ecom.ui.ViewEvent
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.request.ConfigRepository
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository
import app.request.UiPreferencesRepository
import app.resources.StringResources
import app.spay.PaymentError
import app.spay.Result
import app.ui.BaseViewModel
import app.ui.text.UiTextFactory
import app.util.BindingMapper
import app.util.MerchantIconUtils
import app.util.PriceUtils
import app.util.SdkOptionsUtils
import app.util.StringUtils
import events.BindingRequestType
import events.PaymentRequestType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import metrics.EcomMetricUtil
import modern.payments.ecomAndroid.domain.model.feature.EcomFeatureParam
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody
import modern.payments.ecomAndroid.domain.model.response.bindingNotEmpty
import modern.payments.ecomAndroid.domain.model.response.payloadNotEmpty
import modern.payments.ecomAndroid.presentation.viewAnalyticalEvent.EcomPaymentMethodAnalytic
import payment.methods.items.NewCardItem
import payment.methods.items.PaymentMethodItem
import payment.methods.items.SavedCardItem
import payment.methods.items.SbpPayModeItem
import payment.methods.items.SpayPayModeItem
import app.ui.text.UiText
import reducer.Reducer

/**
 * reducer and configRepository are handed to BaseViewModel and not stored here. The other
 * dependencies are kept for session mapping, option checks, metrics and merchant analytics.
 */
class PaymentMethodViewModel(
    reducer: Reducer,
    configRepository: ConfigRepository,
    private val appDataRepository: AppDataRepository,
    private val optionsRepository: EcomSdkOptionsRepository,
    private val metricFacade: EcomMetricUtil,
    private val merchantAnalyticRepository: MerchantAnalyticRepository,
    private val uiPreferencesRepository: UiPreferencesRepository,
) : BaseViewModel(configRepository, reducer) {

    /**
     * Keeps only successful session results, so a failed session never reaches the method list or
     * the screen state. Both flows below collect this same filtered flow.
     */
    private val sessionFlow =
        appDataRepository.sessionResult
            .filterIsInstance<Result.Success<SessionIdResponseBody>>()

    // Emits null when the screen is skipped (no methods, or only a new card is available)
    private val paymentMethodItems =
        sessionFlow
            .map {
                // This map sits behind a WhileSubscribed stateIn. Its reducer calls therefore run
                // only while the screen state is collected, and they run again for every
                // successful session value that arrives.
                val list = buildPaymentMethods(it.data)
                if (list.isEmpty()) {
                    // An empty list is reported to the reducer as a flow error. Returning null
                    // afterwards keeps paymentMethodsState from emitting a screen for it.
                    reducer.reduce(
                        PaymentAction.HandleException(
                            PaymentState.ErrorState.FlowError.WhilePayment(
                                PaymentError.CodedError.NoPaymentMethodsAvailable("No payment methods : ${list.size}")
                            )
                        )
                    )
                    null
                } else if (list.size == 1 && list.contains(NewCardItem)) {
                    // With the new card as the only choice, the picker is bypassed: the selection
                    // is stored and the add-card action is reduced directly. Example: new card
                    // enabled, Spay disabled, no bindings and no SBP payload gives [NewCardItem],
                    // so this branch runs.
                    appDataRepository.select(AppDataRepository.Selection.NewCard)
                    reducer.reduce(PaymentAction.HandleAddNewCard)
                    null
                } else {
                    // Two or more items, or a single item that is not the new card, are shown on
                    // the screen.
                    list
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * combine pairs the latest non-null method list with the latest session response, so the
     * screen state is emitted only after both sides have produced a value. Until then subscribers
     * see the empty default state.
     */
    val paymentMethodsState: StateFlow<PaymentMethodScreenState> =
        paymentMethodItems.filterNotNull()
            .combine(sessionFlow.filterNotNull()) { items, data ->
                val order = data.data.orderInfo
                // When the order has no merchant info or no logo URL, the helper receives null and
                // picks the fallback icon from the UI preferences.
                val logo = MerchantIconUtils.merchantIconOrDefault(
                    uiPreferencesRepository,
                    order?.merchantInfo?.merchantLogoUrl
                )
                // Missing order fields degrade to empty text rather than failing. A missing
                // merchant name becomes "", a missing currency yields an empty symbol, and a
                // missing amount passes null into PriceUtils.toDecimal.
                PaymentMethodScreenState(
                    merchantName = order?.merchantInfo?.merchantName ?: "",
                    merchantLogoUrl = logo,
                    orderAmount = UiTextFactory.create(
                        StringResources.paymentAmount,
                        PriceUtils.format(PriceUtils.toDecimal(order?.orderAmount?.amount?.toLong())),
                        order?.orderAmount?.currency?.let { StringUtils.currencySymbol(it) } ?: ""
                    ),
                    paymentMethods = items
                )
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PaymentMethodScreenState())

    /**
     * These defaults are the initial value of paymentMethodsState, shown until the first combined
     * emission.
     */
    data class PaymentMethodScreenState(
        val merchantName: String? = null,
        val merchantLogoUrl: String? = null,
        val orderAmount: UiText? = null,
        val paymentMethods: List<PaymentMethodItem> = listOf()
    )

    /**
     * Adds screen tracking on top of the base lifecycle handling. Lifecycle events other than
     * OnStart and OnStop go straight to the base class.
     */
    override fun sendEvent(event: BaseViewModel.LifecycleEvent) {
        if (event == BaseViewModel.LifecycleEvent.OnStop) {
            metricFacade.track(
                EcomMetricUtil.Event(
                    BindingRequestType.PAYMENT_METHOD_VIEW_DISAPPEARED,
                    AnalyticsScreen.PAYMENT_METHOD,
                    LogCategory.LC,
                )
            )
        } else if (event == BaseViewModel.LifecycleEvent.OnStart) {
            // OnStart reports both merchant analytics and an internal metric. OnStop only sends
            // the metric.
            trackEvent(EcomPaymentMethodAnalytic.ScreenAppeared)
            metricFacade.track(
                EcomMetricUtil.Event(
                    BindingRequestType.PAYMENT_METHOD_VIEW_APPEARED,
                    AnalyticsScreen.PAYMENT_METHOD,
                    LogCategory.LC,
                )
            )
        }
        // The base class is called after this screen's metrics for every event, so the base
        // handling is never skipped.
        super.sendEvent(event)
    }

    private fun buildPaymentMethods(
        data: SessionIdResponseBody
    ): List<PaymentMethodItem> {
        // A null bindings list becomes empty. The cards are mapped before the binding option is
        // checked, and they are dropped below if that option is off.
        val savedCards = data.bindings?.map { BindingMapper.toSavedCardItem(it) } ?: emptyList()
        // sbpItem needs a non-empty SBP payload and SBP enabled by the merchant. It stays null
        // otherwise, and the later check adds nothing in that case.
        val sbpItem = if (!data.sbpPayload.isNullOrEmpty()
            && optionsRepository.isFeatureEnabledBy(
                FeatureName.SBP,
                EcomFeatureParam.ENABLED_BY_MERCHANT
            )
        ) SbpPayModeItem else null

        // Items keep a fixed order: new card, Spay, saved cards, then SBP. Example: all options
        // enabled, two bindings and a valid SBP setup gives five items in that order.
        return buildList {
            if (SdkOptionsUtils.isNewCardEnabled(optionsRepository)) add(NewCardItem)
            if (SdkOptionsUtils.isSpayEnabled(optionsRepository)) add(SpayPayModeItem)
            if (SdkOptionsUtils.isBindingEnabled(optionsRepository)
                && data.bindingNotEmpty()
            ) addAll(savedCards)

            // SBP also needs the global SBP feature, a non-empty payload and a loaded config.
            // While getConfig() is null, SBP is left out. listOfNotNull drops sbpItem when its
            // own checks failed.
            if (SdkOptionsUtils.isSbpEnabled(optionsRepository)
                && data.payloadNotEmpty()
                && configRepository.getConfig().value != null
            ) addAll(listOfNotNull(sbpItem))
        }
    }

    /**
     * Only dispatches deactivation for the binding id. The displayed list changes only when
     * sessionResult emits a new successful session.
     */
    private fun deleteBinding(item: SavedCardItem) {
        trackEvent(EcomPaymentMethodAnalytic.BindingDelete)
        reducer.reduce(PaymentAction.HandleDeactivateBinding(item.bindingId))
    }

    /**
     * Single entry point for user actions from the screen. Each branch reports analytics before
     * its state change.
     */
    fun handleEvent(event: PaymentMethodEvent) {
        when (event) {
            is PaymentMethodEvent.Back -> {
                trackEvent(EcomPaymentMethodAnalytic.BackClick)
                // Back leaves the selection untouched and hands control to the base class through
                // dispatchInit.
                dispatchInit()
            }
            is PaymentMethodEvent.Selected -> onPaymentMethodSelected(event.item, event.activity)
            is PaymentMethodEvent.Delete -> deleteBinding(event.item)
        }
    }

    private fun onPaymentMethodSelected(
        item: PaymentMethodItem,
        activity: Activity?
    ) {
        when (item) {
            is SavedCardItem -> {
                trackEvent(EcomPaymentMethodAnalytic.BindingClick)
                // Each branch stores its selection before reducing its action, so anything that
                // reads the selection during the reduce sees the new choice.
                appDataRepository.select(AppDataRepository.Selection.Binding)
                metricFacade.track(
                    EcomMetricUtil.Event(
                        PaymentRequestType.BINDING,
                        AnalyticsScreen.PAYMENT_METHOD,
                        LogCategory.TOUCH,

                        )
                )
                // viewModelScope is passed with the binding id, so any work the action launches in
                // it is cancelled when this ViewModel is cleared.
                reducer.reduce(
                    PaymentAction.CardAction.BindingCard(
                        item.bindingId,
                        viewModelScope
                    )
                )
            }

            is NewCardItem -> {
                trackEvent(EcomPaymentMethodAnalytic.NewCardClick)
                appDataRepository.select(AppDataRepository.Selection.NewCard)
                metricFacade.track(
                    EcomMetricUtil.Event(
                        PaymentRequestType.NEW_CARD,
                        AnalyticsScreen.PAYMENT_METHOD,
                        LogCategory.TOUCH,
                    )
                )
                reducer.reduce(PaymentAction.HandleAddNewCard)
            }

            is SpayPayModeItem -> {
                trackEvent(EcomPaymentMethodAnalytic.SpayClick)
                appDataRepository.select(AppDataRepository.Selection.Spay)
                metricFacade.track(
                    EcomMetricUtil.Event(
                        PaymentRequestType.SPAY,
                        AnalyticsScreen.PAYMENT_METHOD,
                        LogCategory.TOUCH,
                    )
                )
                // Without an Activity, the Spay selection and metrics are still recorded, but no
                // payment action is reduced.
                activity?.let {
                    reducer.reduce(PaymentAction.CardAction.HandleSPayCard)
                }
            }

            is SbpPayModeItem -> {
                trackEvent(EcomPaymentMethodAnalytic.SbpClick)
                appDataRepository.select(AppDataRepository.Selection.Sbp)
                metricFacade.track(
                    EcomMetricUtil.Event(
                        PaymentRequestType.SBP,
                        AnalyticsScreen.PAYMENT_METHOD,
                        LogCategory.TOUCH
                    )
                )
                reducer.reduce(PaymentAction.HandleSbpPay)
            }
        }
    }

    /**
     * Reporting runs in a new viewModelScope coroutine, so callers don't wait for it and it stops
     * when the ViewModel is cleared.
     */
    fun trackEvent(event: ViewEvent) {
        viewModelScope.launch {
            // Only EcomPaymentMethodAnalytic values are handled. The cast fails inside the
            // coroutine for any other ViewEvent. Each of the seven cases maps to one merchant
            // analytics report.
            when (event as EcomPaymentMethodAnalytic) {
                EcomPaymentMethodAnalytic.BackClick -> {
                    merchantAnalyticRepository.reportTouchClose()
                }
                EcomPaymentMethodAnalytic.BindingClick -> {
                    merchantAnalyticRepository.reportTouchBinding()
                }
                EcomPaymentMethodAnalytic.BindingDelete -> {
                    merchantAnalyticRepository.reportTouchDeleteBinding()
                }
                EcomPaymentMethodAnalytic.NewCardClick -> {
                    merchantAnalyticRepository.reportTouchNewCard()
                }
                EcomPaymentMethodAnalytic.ScreenAppeared -> {
                    merchantAnalyticRepository.reportPaymentMethodViewAppeared()
                }
                EcomPaymentMethodAnalytic.SbpClick -> {
                    merchantAnalyticRepository.reportTouchSbp()
                }
                EcomPaymentMethodAnalytic.SpayClick -> {
                    merchantAnalyticRepository.reportTouchSpay()
                }
            }
        }
    }
}
