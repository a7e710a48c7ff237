/*
 * Hosts the payment flow as a bottom-sheet dialog whose body is one child container that swaps
 * screens to match the view model's state. Dependencies come from the SDK's payment subcomponent,
 * and an initial container fragment is placed on the child back stack first. Once the binding
 * exists, a lifecycle-bound coroutine collects the state flow and maps states to a screen swap, a
 * native authentication step or closing. Screen swaps go through one replace method that skips the
 * swap when the tagged screen is already shown. Authentication results and cancellation go back to
 * the view model as events.
 */
package app.ecom.ui

import addcard.PaymentEvent
import addcard.PaymentViewModel
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.BaseBottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.binding.CurvedContainerBinding
import app.log.LogWriter
import modern.payments.ecomAndroid.EcomSdk
import modern.payments.ecomAndroid.presentation.view.CurvedContainerLayout
import app.payment.error.PaymentState.AddNewCard
import app.payment.error.PaymentState.ErrorState
import app.payment.error.PaymentState.OrderStatus.Success
import app.payment.error.PaymentState.PaymentAction
import app.payment.error.PaymentState.PaymentMethodScreen
import app.payment.error.PaymentState.SbpPay
import app.payment.error.PaymentState.ThreeDSMethodWebView
import app.payment.error.PaymentState.ThreeDSWebViewChallenge
import app.payment.error.SPayStart
import paymentmode.PaymentModeFragment
import app.R.anim as Animations
import app.R.style as Styles
import app.R.id as ViewIds
import sbp.bankpicker.BankSearchFragment
import spay.PaymentHelper

internal class PaymentFlowFragment : BaseBottomSheetDialog<PaymentEvent, PaymentViewModel, CurvedContainerBinding>() {
    override fun createBinding(): CurvedContainerBinding = CurvedContainerBinding.inflate(layoutInflater)

    @Inject
    lateinit var sPayFlowHelper: PaymentHelper

    @Inject
    lateinit var logger: LogWriter

    private val ecomSdkFlowComponent = EcomSdk.paymentFlowSubcomponent?.ecomSdkFlowComponent()

    override fun getViewModelClass(): Class<PaymentViewModel> {
        return PaymentViewModel::class.java
    }

    override fun injectDependencies() {
        // Injection only happens when the subcomponent is non-null; otherwise the lateinit fields
        // stay unset and reading them throws UninitializedPropertyAccessException.
        EcomSdk.paymentFlowSubcomponent?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, Styles.dialogTheme)
    }

    private fun startPaymentAuthentication() {
        // The authentication result comes back asynchronously and is turned into an SdkResult
        // event, so the view model decides the next state.
        sPayFlowHelper.authenticate(requireActivity()) { spayResult ->
           viewModel.onEvent(PaymentEvent.SdkResult(spayResult))
        }
        // The dialog is hidden rather than dismissed, so the fragment and its view model stay
        // alive to receive the callback.
        requireDialog().hide()
    }

    private fun showThreeDsMethod() {
        replaceFragment(WebViewFragment.newInstance(), "Ecom3DsMethodFragment")
    }

    private fun showChallenge() {
        replaceFragment(ChallengeWebViewFragment.newInstance(), "EcomChallengeFragment")
    }

    private fun showAddCard() {
        replaceFragment(CardEntryFragment.newInstance(), "AddNewCardFragment")
    }

    private fun navigateToState(state: ErrorState) {
        // FlowError and PayWithSPayFail share one error screen.
        when (state) {
            is ErrorState.NoInternet -> replaceFragment(NoticeFragment.newInstance(), "EcomNoInternetFragment")
            is ErrorState.FlowError, is ErrorState.PayWithSPayFail -> replaceFragment(ErrorFragment.newInstance(), "ErrorFragment")
            is ErrorState.ServerUnavailable -> replaceFragment(StatusFragment.newInstance(), "EcomServerUnavailableFragment")
        }
    }

    private fun showLoadingFragment() {
        replaceFragment(LoadingFragment.newInstance(), "LoadingFragment")
    }

    private fun showPaymentModeFragment() {
        replaceFragment(PaymentModeFragment.newInstance(), "EcomPaymentModeFragment")
    }

    private fun showSbpFragment() {
        replaceFragment(BankSearchFragment.newInstance(), "EcomSbpFragment")
    }

    private fun showOperationSuccess() {
        replaceFragment(OrderSummaryFragment.newInstance(), "EcomOperationStatusSuccessFragment")
    }

    private fun replaceFragment(newFragment: Fragment, tag: String) {
        // This compares against the first child fragment only. If a LoadingFragment is already
        // shown, a repeated PaymentAction emission leaves it in place. It also needs at least one
        // child fragment, which the initial container provides.
        if (childFragmentManager.fragments[0].tag == tag) return
        childFragmentManager.beginTransaction()
            .setCustomAnimations(Animations.enter, Animations.exit)
            .replace(ViewIds.fragmentContainer, newFragment, tag)
            .commit()
    }

    override fun setupListeners() {
        // The container added here gives replaceFragment a fragment at index 0 to compare tags
        // with.
        childFragmentManager.beginTransaction()
            .add(ViewIds.fragmentContainer, ContainerFragment.newInstance())
            .addToBackStack("EmptyFragment")
            .commit()
    }

    override fun onBindingCreated() {
        val stateFlow = viewModel.state
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start, so the current state
            // is handled again after the dialog returns to the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { state ->
                    state.handle {
                        when (it) {
                            // A null state closes the flow through onCancel, the same path a user
                            // cancel takes.
                            null -> onCancel(requireDialog())
                            is PaymentAction -> showLoadingFragment()
                            is ErrorState -> navigateToState(it)
                            is PaymentMethodScreen -> showPaymentModeFragment()
                            is AddNewCard -> showAddCard()
                            is SbpPay -> showSbpFragment()
                            is ThreeDSWebViewChallenge -> showChallenge()
                            is ThreeDSMethodWebView -> showThreeDsMethod()
                            is Success -> showOperationSuccess()
                            is SPayStart -> startPaymentAuthentication()
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // The state change is tracked before Close is sent, and super runs last, after the view
        // model has been told.
        viewModel.trackStateChange()
        viewModel.onEvent(PaymentEvent.Close)
        super.onCancel(dialog)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val colorPrefs = uiPreferences.colorPreferences
        // The curved background is recolored only when color preferences exist; otherwise the
        // layout keeps its default.
        colorPrefs?.let {
            requireView().findViewById<CurvedContainerLayout>(ViewIds.curvedContainer).setCurvedViewBackground(
                it.mainBG
            )
        }
    }
}
