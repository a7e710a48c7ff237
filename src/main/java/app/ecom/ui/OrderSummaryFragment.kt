package app.ecom.ui

import action.OrderStatusAction
import addcard.OrderStatusViewModel
import addcard.OrderSummaryEvent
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

internal class OrderSummaryFragment : BaseFragment<OrderSummaryEvent, OrderStatusViewModel, ActionSheetBinding>() {

  override fun getViewModelClass(): Class<OrderStatusViewModel> {
    return OrderStatusViewModel::class.java
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so Init is submitted again each time the fragment returns to the
    // foreground, not just once.
    viewModel.submitAction(OrderStatusAction.Init)
  }

  override fun createBinding(): ActionSheetBinding {
    return ActionSheetBinding.inflate(layoutInflater)
  }

  override fun injectDependencies() {
    EcomSdk.getPaymentFlowSubcomponent()?.inject(this)
  }

  override fun onRootReady() {
    super.onRootReady()

    // Both flows are collected only while the fragment is at least started
    val orderInfoFlow = viewModel.orderInfoState.filterNotNull()
    // filterNotNull drops null states, so the views keep their last text until a non-null value
    // arrives.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        orderInfoFlow.collect {
          // requireContext throws when detached; it is reached only while the lifecycle is at
          // least STARTED.
          binding.efssActvAmount.text =
            AmountFormatter.formatAmount(it.orderAmount, requireContext())
          // A missing merchant info or name leaves the merchant text unchanged rather than
          // clearing it.
          it.merchantInfo?.merchantName?.let { text ->
            binding.efssActvMerchantName.text = text
          }
        }
      }
    }

    val descriptionFlow = viewModel.orderDescriptionState.filterNotNull()
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        descriptionFlow.collect {
          binding.descriptionText.text = it
        }
      }
    }
  }

  override fun onViewReady() {
    with(binding) {
      super.onViewReady()

      // Without color preferences the icon keeps the tint from its layout.
      uiPreferences.colorPreferences?.let {
        iconView.imageTintList = ColorStateList.valueOf(it.accentSuccess)
      }

      efssActvAmount.applyTextStyle(
        uiPreferences.getTextStyle(UiPreferencesRepository.TextStyle.TITLE_2),
        uiPreferences.colorPreferences?.textPrimary
      )
      efssActvMerchantName.applyTextStyle(
        uiPreferences.getTextStyle(UiPreferencesRepository.TextStyle.BODY),
        uiPreferences.colorPreferences?.textSecondary
      )
      confirmButton.apply {
        applyUiPreferences(uiPreferences, UiPreferencesRepository.ButtonStyle.PRIMARY)
        setOnClickListener {
          viewModel.submitEvent(OrderSummaryEvent.FinishClicked)
        }
      }
    }
  }

  companion object {
    fun create(): OrderSummaryFragment {
      return OrderSummaryFragment()
    }
  }
}
