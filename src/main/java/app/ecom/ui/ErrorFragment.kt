/*
 * Shows the payment error screen: it renders the error state and local session id from
 * EcomStatusViewModel, styles its texts and retry button from uiPreferences, and sends retry taps
 * back to the view model as a TryAgainEvent. Two coroutines started in onRootReady collect the
 * view model's flows only while the fragment is at least STARTED. Collection stops when the
 * fragment stops and starts again on each start. Dependencies come from the SDK's payment flow
 * subcomponent, and nothing is injected when that subcomponent is null.
 */
package app.ecom.ui

import addcard.EcomStatusViewModel
import addcard.ScreenEvent
import analyticevent.EcomStatusAnalytic
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment.error.PaymentState
import app.request.UiPreferencesRepository
import app.resources.StringResources
import app.ui.BaseFragment
import app.ui.binding.EcomErrorBinding
import app.util.applyTextStyle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import modern.payments.ecomAndroid.EcomSdk

internal class ErrorFragment :
    BaseFragment<ScreenEvent, EcomStatusViewModel, EcomErrorBinding>() {

    companion object {
        /**
         * Takes no arguments, so everything the screen shows comes from the view model's flows.
         */
        fun newInstance(): ErrorFragment = ErrorFragment()
    }

    /**
     * The clicked view is not used; only the TryAgainEvent reaches the view model.
     */
    private fun onRetryClicked(view: View?) {
        viewModel.onScreenEvent(ScreenEvent.TryAgainEvent)
    }

    override fun getViewModelClass(): Class<EcomStatusViewModel> = EcomStatusViewModel :: class.java

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, so one instance can report
        // Failure more than once.
        viewModel.sendAnalyticEvent(EcomStatusAnalytic.Failure)
    }

    override fun injectDependencies() {
        EcomSdk.paymentFlowSubcomponent?.inject(this)
    }

    override fun onRootReady() {
        super.onRootReady()
        // Null states are dropped, so the labels keep the last rendered error instead of being
        // cleared.
        val stateFlow = viewModel.stateFlow.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The description line shows only for a failure during payment. The when has no
                // else branch, so as an expression it must cover every state type, and a new error
                // subtype needs its own message branch here.
                stateFlow?.collect { state ->
                    binding.ecomLeTvErrorDescr.isVisible = state is PaymentState.ErrorState.FlowError.WhilePayment
                    binding.ecomLeTvErrorText.setText(
                        when (state) {
                            is PaymentState.ErrorState.FlowError.WhilePayment -> StringResources.paymentErrorMessage
                            is PaymentState.ErrorState.FlowError.WhileSessionId,
                            is PaymentState.ErrorState.FlowError.WhileDeactivateBinding,
                            is PaymentState.ErrorState.FlowError.UncaughtException -> StringResources.genericErrorMessage
                        }
                    )
                }
            }
        }

        val localSessionIdFlow = viewModel.localSessionIdFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                localSessionIdFlow?.collect { localSessionId ->
                    binding.ecomLeActvLocalSessionId.isGone = localSessionId.isNullOrEmpty()
                    localSessionId?.let { binding.ecomLeActvLocalSessionId.text = it }
                }
            }
        }
    }
    override fun onViewReady() {
        super.onViewReady()

        binding.ecomLeTvErrorText.applyTextStyle(
            uiPreferences.textStyle(UiPreferencesRepository.TextStyle.TITLE_3),
            uiPreferences.colorPreferences?.textPrimary
        )

        binding.ecomLeTvErrorDescr.applyTextStyle(
            uiPreferences.textStyle(UiPreferencesRepository.TextStyle.FOOTNOTE),
            uiPreferences.colorPreferences?.textSecondary
        )

        with(binding.actionButton) {
            // Styled as a secondary button; each tap triggers a retry through onRetryClicked.
            applyUiPreferences(uiPreferences, UiPreferencesRepository.ButtonStyle.SECONDARY)
            setOnClickListener { view ->
                onRetryClicked(view)
            }
        }
    }

    override fun createBinding(): EcomErrorBinding {
        return EcomErrorBinding.inflate(layoutInflater)
    }
}
