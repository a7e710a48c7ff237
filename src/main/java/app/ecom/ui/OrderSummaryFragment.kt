/*
 * Shows a success sheet for a finished order: the formatted amount as the title, the merchant name
 * as the subtitle and a local session id, all fed from OrderStatusViewModel flows. onStart reports
 * Success to the view model. onRootReady starts collectors tied to the lifecycle that write into
 * the binding. onViewReady applies UI preferences and wires the button to close the popup.
 */
package app.ecom.ui

import addcard.OrderStatusEvent
import addcard.OrderStatusViewModel
import addcard.PopupEvent
import android.content.res.ColorStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.request.UiPreferencesRepository
import app.ui.BaseFragment
import app.ui.binding.ActionSheetBinding
import app.util.applyTextStyle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import modern.payments.ecomAndroid.EcomSdk

internal class OrderSummaryFragment : BaseFragment<PopupEvent, OrderStatusViewModel, ActionSheetBinding>() {

  override fun getViewModelClass(): Class<OrderStatusViewModel> {
    return OrderStatusViewModel::class.java
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so Success is reported again each time the fragment returns to the
    // foreground, not just once.
    viewModel.dispatchAction(OrderStatusEvent.Success)
  }

  override fun createBinding(): ActionSheetBinding {
    return ActionSheetBinding.inflate(layoutInflater)
  }

  override fun injectDependencies() {
    EcomSdk.paymentFlowSubcomponent?.inject(this)
  }

  override fun onRootReady() {
    super.onRootReady()

    // Both flows are collected only while the fragment is at least started
    val orderInfoFlow = viewModel.orderInfoState.filterNotNull()
    // repeatOnLifecycle cancels the collector when the fragment stops and starts it again on the
    // next start, so the binding is only written while the fragment is started. filterNotNull
    // drops null states.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        orderInfoFlow.collect {
          // requireContext throws if the fragment is detached, and collection only runs while the
          // fragment is started.
          binding.title.text =
            formatAmount(it.orderAmount, requireContext())
          // When merchantInfo or its name is null, the subtitle keeps the text it already had.
          it.merchantInfo?.merchantName?.let { text ->
            binding.subtitle.text = text
          }
        }
      }
    }

    val localSessionIdFlow = viewModel.localSessionIdFlow.filterNotNull()
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        localSessionIdFlow.collect {
          binding.text2SheetWindow.text = it
        }
      }
    }
  }

  override fun onViewReady() {
    with(binding) {
      super.onViewReady()

      // Without color preferences, the icon keeps its tint from the layout.
      uiPreferences.colorPreferences?.let {
        icon.imageTintList = ColorStateList.valueOf(it.accentSuccess)
      }

      title.applyTextStyle(
        uiPreferences.textStyle(UiPreferencesRepository.TextStyle.TITLE_2),
        uiPreferences.colorPreferences?.textPrimary
      )
      subtitle.applyTextStyle(
        uiPreferences.textStyle(UiPreferencesRepository.TextStyle.BODY),
        uiPreferences.colorPreferences?.textSecondary
      )
      ecomButtonView.apply {
        applyUiPreferences(uiPreferences, UiPreferencesRepository.ButtonStyle.PRIMARY)
        setOnClickListener {
          // Close goes through handlePopup rather than the dispatchAction call used in onStart.
          viewModel.handlePopup(PopupEvent.Close)
        }
      }
    }
  }

  companion object {
    fun newInstance(): OrderSummaryFragment {
      return OrderSummaryFragment()
    }
  }
}
