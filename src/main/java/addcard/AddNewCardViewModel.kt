package addcard

import app.payment.action.PaymentAction
import analytics.AnalyticsScreen
import analytics.LogCategory
import androidx.lifecycle.viewModelScope
import card.CardDataManager
import cardform.CardFormState
import app.data.AppDataRepository
import app.ecom.ui.ViewEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import metrics.EcomMetricUtil
import modern.payments.ecomAndroid.domain.model.OrderInfo
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody
import events.PaymentRequestType
import reducer.Reducer
import app.request.ConfigRepository
import app.request.MerchantAnalyticRepository
import app.request.UiPreferencesRepository
import app.spay.Result
import app.util.MerchantIconUtils
import viewAnalyticalEvent.EcomAddNewCardAnalytic
import app.ui.StatefulViewModel

/**
 * Drives the ECOM "Add new card" screen — collects the card form in
 * three sequential steps (number → expiry → CVV) and persists the saved
 * card through [cardDataManager] before redirecting to Pay. Holds a
 * stepper state machine, exposes flows for each step's inline
 * validation error and the form-complete predicate, and dispatches the
 * cancel / proceed actions.
 */
internal class AddNewCardViewModel(
    reducer: Reducer,
    /** Source for the session order info shown in the form header. */
    appDataRepository: AppDataRepository,
    /** Persists the freshly-typed card data before transitioning to Pay. */
    private val cardDataManager: CardDataManager,
    configRepository: ConfigRepository,
    /** Reports cancel vs proceed analytics events. */
    private val ecomMetricUtil: EcomMetricUtil,
    /** Reports ECOM-specific analytic events. */
    private val merchantAnalyticRepository: MerchantAnalyticRepository,
    /** Used to resolve the merchant icon shown in the header. */
    private val uiPreferencesRepository: UiPreferencesRepository,
) : StatefulViewModel(configRepository, reducer) {

    // region [Private properties]
    private val draftState: MutableStateFlow<CardFormState> = MutableStateFlow(CardFormState())
    /**
     * Acts as the "Next was clicked" flag. The three validation flows report an error only while
     * it is true, and every edit or step change sets it back to false, which hides the error
     * again.
     */
    private val isNextClicked: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val currentStep: MutableStateFlow<CardFormStep> = MutableStateFlow(CardFormStep.CARD_NUMBER)

    /** Set once the card is handed on to the payment, so a repeated Next does not pay again. */
    private var isSubmitted = false

    /**
     * Card-number validation error — null unless the card-number step is active,
     * the number is shorter than 16 digits and a next click was made.
     */
    private val cardNumberErrorFlow: StateFlow<CardValidationError?> = combine(
        currentStep,
        draftState.map { it.cardNumber },
        isNextClicked,
    ) { step, value, nextClicked ->
        when {
            // An error appears only when all three hold: the card-number step is active, the
            // number is under 16 characters, and Next was clicked. For example, 15 digits after
            // Next gives ShortNumber, and the next keystroke clears it.
            step != CardFormStep.CARD_NUMBER || value.length >= LEN_EN_CREDIT_CARD_16_DIGITS || !nextClicked -> null
            else -> CardValidationError.ShortNumber
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /** Expiry date validation error — null unless the expiry step is active and a next click was made. */
    private val expiryErrorFlow: StateFlow<CardValidationError?> = combine(
        currentStep,
        draftState.map { it.expiryMonth },
        draftState.map { it.expiryYear },
        isNextClicked,
    ) { step, month, year, nextClicked ->
        when {
            // The month is checked before the year, so a month error hides any year error until
            // the month passes.
            step != CardFormStep.EXPIRED_DATE || !nextClicked -> null
            else -> validateMonth(month) ?: validateYear(year)
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /** Inline CVV validation error — null unless the CVV step is active and the CVV is shorter than 3 digits. */
    private val cvvErrorFlow: StateFlow<CardValidationError?> = combine(
        currentStep,
        draftState.map { it.cvv },
        isNextClicked,
    ) { step, value, nextClicked ->
        when {
            step != CardFormStep.CVV || value.length >= LEN_EN_CC_CVV_3_DIGITS || !nextClicked -> null
            else -> CardValidationError.ShortCvv
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /** `true` while any step reports a validation error. */
    private val hasErrorFlow: Flow<Boolean> = combine(
        cardNumberErrorFlow,
        expiryErrorFlow,
        cvvErrorFlow,
    ) { cardNumber, expiry, cvv ->
        cardNumber != null || expiry != null || cvv != null
    }

    /** Successful session responses, used for [orderPresentationFlow]. */
    private val orderInfoSource: Flow<Result.Success<SessionIdResponseBody>> =
        appDataRepository.sessionResult
            .filterIsInstance<Result.Success<SessionIdResponseBody>>()

    /** Bundled order amount + merchant info (with resolved brand icon) for the header. */
    val orderPresentationFlow: StateFlow<OrderPresentationState> = orderInfoSource
        .map { result ->
            OrderPresentationState(
                orderAmount = result.data.orderInfo?.orderAmount,
                merchantInfo = result.data.orderInfo?.merchantInfo?.copy(
                    merchantLogoUrl = MerchantIconUtils.merchantIconOrDefault(
                        uiPreferencesRepository = uiPreferencesRepository,
                        iconUrl = result.data.orderInfo.merchantInfo.merchantLogoUrl,
                    ),
                ),
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, OrderPresentationState())
    // endregion

    // region [Public properties]
    /** Shown name of the card's payment system (CardNumberInfo.value), from the current draft. */
    val paymentSystemFlow: Flow<String> = draftState.map { it.cardNumberInfo.value }

    /** `true` once the card-number input has the full 16 digits. */
    val cardNumberCompleteFlow: Flow<Boolean> = draftState.map { it.cardNumber.length >= LEN_EN_CREDIT_CARD_16_DIGITS }

    /** Validation errors of all steps, merged into one stream. */
    val validationErrorFlow: Flow<CardValidationError?> = merge(cardNumberErrorFlow, expiryErrorFlow, cvvErrorFlow)

    /** Current step of the wizard. */
    val currentStepFlow: StateFlow<CardFormStep> = currentStep.asStateFlow()

    /** Emits true once every form field is non-empty and the CVV has 3 digits. */
    val formCompleteFlow: Flow<Boolean> = draftState.map { state ->
        state.cardNumber.isNotEmpty() && state.expiryMonth.isNotEmpty() && state.expiryYear.isNotEmpty() &&
            state.cvv.isNotEmpty() && state.cvv.length == LEN_EN_CC_CVV_3_DIGITS
    }
    // endregion

    // region [Public API]
    /**
     * Reports the given add-card analytic event.
     */
    fun logEvent(event: ViewEvent) {
        viewModelScope.launch {
            // The event must be an EcomAddNewCardAnalytic. Any other type fails this cast inside
            // the launched coroutine.
            when (event as EcomAddNewCardAnalytic) {
                EcomAddNewCardAnalytic.CardNumberEntered -> merchantAnalyticRepository.reportTouchCardNumber()
                EcomAddNewCardAnalytic.CancelClicked -> merchantAnalyticRepository.reportTouchCancel()
                EcomAddNewCardAnalytic.CvvEntered -> merchantAnalyticRepository.reportTouchCvc()
                EcomAddNewCardAnalytic.ExpiryEntered -> merchantAnalyticRepository.reportTouchExpireDateField()
                EcomAddNewCardAnalytic.ScreenShown -> merchantAnalyticRepository.reportPaymentViewAppeared()
                EcomAddNewCardAnalytic.PayNowClicked -> merchantAnalyticRepository.reportTouchPay()
                else -> Unit
            }
        }
    }

    /**
     * Dispatches user actions emitted by the form UI. The
     * [CardFormEvent] hierarchy carries every event the card form
     * screen can raise.
     */
    fun onUserAction(event: CardFormEvent) {
        when (event) {
            CardFormEvent.OnCancelBtnClickedEvent -> cancelPayment()

            CardFormEvent.OnNextBtnClickedEvent -> {
                // Must be set before reading hasErrorFlow so the validation flows can turn an
                // error on for this click.
                isNextClicked.value = true
                viewModelScope.launch {
                    // Move on only when no step reports a validation error
                    if (hasErrorFlow.first().not()) {
                        // Cleared before moving on so the new step shows no error until Next is
                        // clicked there.
                        isNextClicked.value = false
                        val nextStep = advanceStep()
                        if (nextStep != null) {
                            currentStep.value = nextStep
                        } else if (!isSubmitted) {
                            isSubmitted = true
                            // proceedToPayment runs only after saveCard returns. If saveCard
                            // throws, the payment action is never dispatched.
                            launch {
                                cardDataManager.saveCard(draftState.value)
                                proceedToPayment()
                            }
                        }
                    }
                }
            }

            // Returns to the card-number step with errors hidden. The typed draft values are kept.
            CardFormEvent.OnShortCardNumberClickedEvent -> {
                isNextClicked.value = false
                currentStep.value = CardFormStep.CARD_NUMBER
            }

            is CardFormEvent.OnCvvModifiedEvent -> {
                isNextClicked.value = false
                // Each edit clears the Next flag, so an error shown for the old value disappears
                // as soon as the user types.
                draftState.value = draftState.value.copy(cvv = event.text)
            }

            is CardFormEvent.OnDateModifiedEvent -> {
                isNextClicked.value = false
                draftState.value = draftState.value.copy(
                    expiryMonth = event.month,
                    expiryYear = event.year,
                )
                // Update the current step, if the fields are valid; an invalid date stays on (or
                // returns to) its own step, where Next shows its error.
                if (validateMonth(draftState.value.expiryMonth) == null && validateYear(draftState.value.expiryYear) == null) {
                    currentStep.value = CardFormStep.CVV
                } else {
                    currentStep.value = CardFormStep.EXPIRED_DATE
                }
            }

            is CardFormEvent.OnCardNumberModifiedEvent -> {
                isNextClicked.value = false
                draftState.value = draftState.value.copy(cardNumber = event.text)

                // Update the current step, if the fields are valid
                if (draftState.value.cardNumber.length >= LEN_EN_CREDIT_CARD_16_DIGITS) {
                    currentStep.value = CardFormStep.EXPIRED_DATE
                } else {
                    // A number made short again goes back to its own step, where Next checks it.
                    currentStep.value = CardFormStep.CARD_NUMBER
                }
            }
        }
    }
    // endregion

    // region [Private API]
    /**
     * Tracks the cancel event and dispatches the initial state.
     */
    private fun cancelPayment() {
        // track cancel event
        ecomMetricUtil.track(
            event = EcomMetricUtil.Event(
                requestAction = PaymentRequestType.CANCEL,
                view = AnalyticsScreen.PAYMENT_VIEW,
                logCategory = LogCategory.TOUCH,
            ),
        )

        // The cancel metric is sent before the init state is dispatched.
        dispatchInit()
    }

    /**
     * Tracks the pay event and hands the new-card payment to the reducer.
     */
    private fun proceedToPayment() {
        // track pay event
        ecomMetricUtil.track(
            event = EcomMetricUtil.Event(
                requestAction = PaymentRequestType.PAY,
                view = AnalyticsScreen.PAYMENT_VIEW,
                logCategory = LogCategory.TOUCH,
            ),
        )

        // Receives viewModelScope so the new-card payment work runs in this view model's scope.
        reducer.reduce(PaymentAction.CardAction.NewCard(viewModelScope))
    }

    /**
     * Validate the card expiration month.
     */
    private fun validateMonth(draft: String): CardValidationError? {
        return when {
            draft.length < 2 -> CardValidationError.ShortDate
            // The length check comes first, so toInt never sees an empty or one-character string.
            // Text that is not digits makes toInt throw NumberFormatException. For example, "13"
            // and "00" give IncorrectMonth and "12" gives null.
            draft.toInt() !in 1..12 -> CardValidationError.IncorrectMonth
            else -> null
        }
    }

    /**
     * Validate the card expiration year.
     */
    private fun validateYear(draft: String): CardValidationError? {
        return when {
            draft.length < 2 -> CardValidationError.ShortDate
            // A year with a leading zero is rejected: "05" gives IncorrectYear and "25" gives
            // null.
            draft.startsWith("0") -> CardValidationError.IncorrectYear
            else -> null
        }
    }

    /**
     * Advance to the next step based on the current step.
     * @return The next step, or null if no more steps.
     */
    private fun advanceStep(): CardFormStep? = when (currentStep.value) {
        // The steps always run in the order card number, expiry, CVV.
        CardFormStep.CARD_NUMBER -> CardFormStep.EXPIRED_DATE
        CardFormStep.EXPIRED_DATE -> CardFormStep.CVV
        // Null means the last step is done, and the Next handler then saves the card and proceeds
        // to payment.
        CardFormStep.CVV -> null
    }
    // endregion

    // region [Companion object]
    companion object {
        /**
         * Compared with >=, so any number of 16 or more characters passes this length check.
         */
        const val LEN_EN_CREDIT_CARD_16_DIGITS: Int = 16
        /**
         * cvvErrorFlow treats 3 or more digits as valid, while formCompleteFlow requires exactly 3.
         */
        const val LEN_EN_CC_CVV_3_DIGITS: Int = 3
    }
    // endregion

    // region [Inner classes]
    /**
     * Order info + resolved merchant info bundled for the header.
     */
    data class OrderPresentationState(
        val orderAmount: OrderInfo.OrderAmount? = null,
        val merchantInfo: OrderInfo.MerchantInfo? = null,
    )
    // endregion
}
