/*
 * Shows the loading screen of the payment flow: it displays the current action's text and the
 * local session id from EcomLoadingViewModel, and colours the loading dots and label from
 * uiPreferences. Each flow is collected in its own coroutine that runs only while the fragment is
 * at least STARTED.
 */
package app.ecom.ui

import addcard.EcomLoadingViewModel
import analyticevent.EcomLoadingAnalytic
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.request.UiPreferencesRepository
import app.ui.BaseFragment
import app.ui.binding.EcomLoadingBinding
import app.ui.text.UiTextFactory
import app.util.applyTextStyle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import modern.payments.ecomAndroid.EcomSdk

internal class LoadingFragment :
    BaseFragment<Any, EcomLoadingViewModel, EcomLoadingBinding>() {

    companion object {
        fun newInstance(): LoadingFragment = LoadingFragment()
    }

    override fun getViewModelClass(): Class<EcomLoadingViewModel> = EcomLoadingViewModel :: class.java

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the background reports Start again.
        viewModel.sendAnalyticEvent(EcomLoadingAnalytic.Start)
    }

    override fun injectDependencies() {
        EcomSdk.paymentFlowSubcomponent?.inject(this)
    }

    override fun onRootReady() {
        super.onRootReady()

        // Null actions are skipped, but a non-null action whose text is null clears the label.
        val stateFlow = viewModel.stateFlow.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow?.collect { paymentAction ->
                    binding.ecomSllTvLoadingText.text = paymentAction.text?.let {
                        // Resolved with requireContext each time an action arrives, while the
                        // collector runs only in the STARTED state.
                        UiTextFactory.resolve(it, requireContext())
                    }
                }
            }
        }

        val localSessionIdFlow = viewModel.localSessionIdFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                localSessionIdFlow?.collect { localSessionId ->
                    binding.ecomSllActvLocalSessionId.isGone = localSessionId.isNullOrEmpty()
                    localSessionId?.let { binding.ecomSllActvLocalSessionId.text = it }
                }
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()

        // Without a loader colour in the preferences, the dots keep the colour they already have.
        uiPreferences.colorPreferences?.loader?.let { binding.loadingDots.setDotColor(it) }

        binding.ecomSllTvLoadingText.applyTextStyle(
            uiPreferences.textStyle(UiPreferencesRepository.TextStyle.TITLE_3),
            uiPreferences.colorPreferences?.textPrimary
        )
    }

    override fun createBinding(): EcomLoadingBinding {
        return EcomLoadingBinding.inflate(layoutInflater)
    }
}
