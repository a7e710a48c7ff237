/*
 * Collects card details for a payment and sends each user input to AddNewCardViewModel as a
 * CardFormEvent, usually together with an analytics event. It also draws the view model's flows
 * back into the PaymentDetailsBinding views. onViewReady sets up the callbacks and the styles from
 * uiPreferences. onRootReady starts one coroutine per flow in the view's scope, and each collects
 * under repeatOnLifecycle(STARTED), so collection stops when the fragment stops, starts again when
 * it restarts, and ends with the view. The keyboard state flow animates the root's bottom margin
 * so the form stays above the keyboard.
 */
package app.ecom.ui

import addcard.AddNewCardViewModel
import addcard.CardFormEvent
import viewAnalyticalEvent.EcomAddNewCardAnalytic as AnalyticsEvent
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.PaymentDetailsBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import modern.payments.ecomAndroid.EcomSdk
import app.R.dimen as DimenResources
import app.resources.StringResources
import app.request.UiPreferencesRepository.ButtonStyle
import app.request.UiPreferencesRepository.TextStyle
import app.ui.KeyboardAwareFragment
import app.util.animateBottomMargin
import app.util.applyTextStyle
import app.util.DimensionUtils

internal class CardEntryFragment :
    KeyboardAwareFragment<CardFormEvent, AddNewCardViewModel, PaymentDetailsBinding>() {
        
    companion object {
        /**
         * Factory with no arguments; the fragment carries no constructor parameters or arguments
         * bundle.
         */
        fun newInstance(): CardEntryFragment = CardEntryFragment()
    }

    override fun onViewLoaded() {

        // Each button logs its analytics event before forwarding the action, so the click is
        // recorded even if handling the action changes the screen.
        binding.nextButton.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.PayNowClicked)
            viewModel.onUserAction(CardFormEvent.OnNextBtnClickedEvent)
        }

        binding.cancelButton.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.CancelClicked)
            viewModel.onUserAction(CardFormEvent.OnCancelBtnClickedEvent)
        }
    }

    /**
     * Inflated from the fragment's layoutInflater without a parent container.
     */
    override fun createBinding(): PaymentDetailsBinding =
        PaymentDetailsBinding.inflate(
            layoutInflater
        )

    override fun injectDependencies() {
        // Because of the safe call, injection is skipped when paymentFlowSubcomponent is null.
        EcomSdk.paymentFlowSubcomponent?.inject(this)
    }

    /**
     * The three field-change callbacks each send the new value as an event and then log that the
     * field was entered; the short card number click only sends its event and logs nothing.
     */
    fun bindInputCallbacks() {
        binding.cardDataView.setCallbacks(
            onCardNumberChanged = {
                viewModel.onUserAction(CardFormEvent.OnCardNumberModifiedEvent(it))
                viewModel.logEvent(AnalyticsEvent.CardNumberEntered)
            },
            onShortCardNumberClicked = {
                viewModel.onUserAction(CardFormEvent.OnShortCardNumberClickedEvent)

            },
            onExpiryDateChanged = { month, year ->
                viewModel.onUserAction(CardFormEvent.OnDateModifiedEvent(month, year))
                viewModel.logEvent(AnalyticsEvent.ExpiryEntered)
            },
            onCvvChanged = {
                viewModel.onUserAction(CardFormEvent.OnCvvModifiedEvent(it))
                viewModel.logEvent(AnalyticsEvent.CvvEntered)
            }
        )
    }

    override fun getViewModelClass(): Class<AddNewCardViewModel> {
        return AddNewCardViewModel::class.java
    }

    override fun onRootReady() {
        // The binding is captured in a local before super runs, so every collector below writes to
        // this one binding instance.
        val binding = this.binding
        super.onRootReady()
        // Every flow is collected only while the fragment is at least started
        val state = Lifecycle.State.STARTED

        val orderPresentationFlow = viewModel.orderPresentationFlow
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                orderPresentationFlow?.collect {

                    // A missing merchant or merchant name shows an empty string rather than the
                    // text "null"; the logo URL may be null and is passed to bindLogo as is.
                    binding.merchantTitle.text = it.merchantInfo?.merchantName ?: ""
                    binding.amount.text = formatAmount(it.orderAmount, requireContext())
                    binding.logoMerchantView.bindLogo(it.merchantInfo?.merchantLogoUrl)

                }
            }
        }

        val formCompleteFlow = viewModel.formCompleteFlow
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                formCompleteFlow?.collect {
                    // true selects the form-complete text for the Next button, and false
                    // selects the incomplete text.
                    val buttonText = if (it) StringResources.formCompleteButtonText else StringResources.formIncompleteButtonText
                    binding.nextButton.setText(buttonText)
                }
            }
        }

        val currentStepFlow = viewModel.currentStepFlow
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                currentStepFlow?.collect {
                    binding.cardDataView.setInputMode(it)
                }
            }
        }

        val validationErrorFlow = viewModel.validationErrorFlow
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                validationErrorFlow?.collect {
                    // A null emission means there is no error: it clears the card view's error and
                    // hides the message. Any other value is shown on the card view, and its
                    // message becomes visible below.
                    when (it) {
                        null -> {
                            binding.cardDataView.clearError()
                            binding.ecomEfancCardErrorMessageTextView.isVisible = false
                        }
                        else -> {
                            binding.cardDataView.showError(it)
                            binding.ecomEfancCardErrorMessageTextView.text = it.message
                            binding.ecomEfancCardErrorMessageTextView.isVisible = true
                        }
                    }
                }
            }
        }

        // filterNotNull drops null emissions, so the card icon changes only when there is a card
        // number value.
        val paymentSystemFlow = viewModel.paymentSystemFlow.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                paymentSystemFlow?.collect {
                    it?.let {
                        binding.cardDataView.setCardIcon(it)
                    }
                }
            }
        }

        val cardNumberCompleteFlow = viewModel.cardNumberCompleteFlow.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                cardNumberCompleteFlow?.collect {
                    // true activates the card data view and false deactivates it; nulls were
                    // already filtered out.
                    when (it) {
                        true -> binding.cardDataView.activate()
                        false -> binding.cardDataView.deactivate()
                    }
                }
            }
        }

        val keyboardStateFlow = viewModel.state
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                keyboardStateFlow?.collect { keyboardState ->

                    val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
                    // The current margin is read when the value is emitted, before posting, so the
                    // closing animation starts from wherever the margin was at that moment.
                    val bottomMargin = params.bottomMargin

                    if (keyboardState.isOpen) {
                        // Keyboard open: lift the root above the keyboard

                        requireView().post {
                            binding.root.animateBottomMargin(
                                from = DimensionUtils.toPixels(requireContext(), DimenResources.rootBottomMargin),
                                to = keyboardState.height - DimensionUtils.toPixels(requireContext(), DimenResources.keyboardMarginOffset),
                                duration = 100L
                            )
                        }
                    } else {
                        // Keyboard closed: animate from the current margin back to the root's own
                        requireView().post {
                            binding.root.animateBottomMargin(
                                from = bottomMargin,
                                to = DimensionUtils.toPixels(requireContext(), DimenResources.rootBottomMargin),
                                duration = 300L
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewReady() {
        // Order: super first, then the input callbacks, then the button listeners, then styling
        // from uiPreferences.
        super.onViewReady()
        bindInputCallbacks()
        onViewLoaded()
        binding.amount.applyTextStyle(
            uiPreferences.textStyle(TextStyle.TITLE_1),
            uiPreferences.colorPreferences?.textPrimary
        )

        binding.merchantTitle.applyTextStyle(
            uiPreferences.textStyle(TextStyle.FOOTNOTE),
            uiPreferences.colorPreferences?.textSecondary
        )
        binding.ecomEfancCardErrorMessageTextView.applyTextStyle(
            uiPreferences.textStyle(TextStyle.FOOTNOTE),
            uiPreferences.colorPreferences?.accentError
        )
        binding.nextButton.applyUiPreferences(uiPreferences, ButtonStyle.PRIMARY)
        binding.cancelButton.applyUiPreferences(uiPreferences, ButtonStyle.TRANSPARENT)
        binding.cardDataView.applyStyle(uiPreferences)
    }

    /**
     * ScreenShown is logged on every start, including when the fragment returns from the
     * background, not just the first time it is shown.
     */
    override fun onStart() {
        super.onStart()
        viewModel.logEvent(AnalyticsEvent.ScreenShown)

    }
}
