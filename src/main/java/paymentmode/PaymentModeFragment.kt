/*
 * Connects the payment-method list to PaymentMethodViewModel: each adapter delegate turns taps on
 * its row kind into Selected or Delete events, the view model's paymentMethodsState fills the
 * header and the list, and the button sends Back. Dependencies are injected from the SDK's
 * payment-flow subcomponent, and the delegates read uiPreferences when the lazy adapter is first
 * built.
 */
package paymentmode

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.mimetra.NewCardAdapter
import app.mimetra.SavedCardAdapter
import app.mimetra.SbpAdapter
import app.mimetra.SpayAdapter
import app.request.UiPreferencesRepository
import app.ui.BaseFragment
import app.ui.DelegatesAdapter
import app.ui.binding.MerchantListBinding
import app.ui.text.UiTextFactory
import app.util.applyTextStyle
import kotlinx.coroutines.launch
import modern.payments.ecomAndroid.EcomSdk
import payment.methods.PaymentMethodEvent
import payment.methods.PaymentMethodViewModel
import payment.methods.items.PaymentMethodItem

/**
 * The payment-method screen: the merchant, the order amount and the methods of the session
 * (new card, in-app pay, saved cards, SBP). A tap on a row selects the method, the delete icon of a
 * saved card deactivates it and the button closes the sheet.
 */
internal class PaymentModeFragment :
    BaseFragment<PaymentMethodEvent, PaymentMethodViewModel, MerchantListBinding>() {

    /**
     * Lazy, so it is built on first use in onRootReady; there is one delegate per row kind, and
     * only SavedCardAdapter gets a second callback, for the delete icon.
     */
    private val adapter by lazy {
        DelegatesAdapter(
            arrayOf(
                NewCardAdapter(uiPreferences) { onSelected(it) },
                SpayAdapter(uiPreferences) { onSelected(it) },
                SavedCardAdapter(
                    uiPreferences,
                    { onSelected(it) },
                    { viewModel.handleEvent(PaymentMethodEvent.Delete(it)) },
                ),
                SbpAdapter(uiPreferences) { onSelected(it) },
            )
        )
    }

    override fun getViewModelClass(): Class<PaymentMethodViewModel> = PaymentMethodViewModel::class.java

    override fun createBinding(): MerchantListBinding = MerchantListBinding.inflate(layoutInflater)

    override fun injectDependencies() {
        // When paymentFlowSubcomponent is null, the ?. call skips injection altogether.
        EcomSdk.paymentFlowSubcomponent?.inject(this)
    }

    private fun onSelected(item: PaymentMethodItem) {
        // activity is the fragment's current host and is null if the fragment is detached at tap
        // time.
        viewModel.handleEvent(PaymentMethodEvent.Selected(item, activity))
    }

    override fun onRootReady() {
        super.onRootReady()
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = adapter

        val stateFlow = viewModel.paymentMethodsState
        lifecycleScope.launch {
            // Collects only while the lifecycle is at least STARTED, cancelling on stop and
            // restarting on start; a StateFlow hands the current value to each new collector, so
            // the screen is redrawn on every restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { state ->
                    binding.merchantTitle.text = state.merchantName
                    // With no orderAmount the text is set to null, which clears it instead of
                    // keeping an older amount.
                    binding.amount.text = state.orderAmount?.let { UiTextFactory.resolve(it, requireContext()) }
                    binding.merchantLogoView.bindLogo(state.merchantLogoUrl)
                    // Replaces the rows with the state's list, so each emission redraws the whole
                    // set of methods.
                    adapter.setItems(items = state.paymentMethods)
                }
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        with(binding) {
            // colorPreferences may be null, and then null colors are passed on to applyTextStyle.
            merchantTitle.applyTextStyle(
                uiPreferences.textStyle(UiPreferencesRepository.TextStyle.BODY),
                uiPreferences.colorPreferences?.textSecondary
            )
            amount.applyTextStyle(
                uiPreferences.textStyle(UiPreferencesRepository.TextStyle.TITLE_2),
                uiPreferences.colorPreferences?.textPrimary
            )
            btn.applyUiPreferences(uiPreferences, UiPreferencesRepository.ButtonStyle.TRANSPARENT)
            btn.setOnClickListener {
                // Closing is left to the view model; the fragment only reports the tap.
                viewModel.handleEvent(PaymentMethodEvent.Back)
            }
        }
    }

    companion object {
        fun newInstance(): PaymentModeFragment = PaymentModeFragment()
    }
}
