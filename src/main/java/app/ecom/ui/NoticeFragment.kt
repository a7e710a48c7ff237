package app.ecom.ui

import addcard.PaymentResultEvent
import addcard.PlaybackViewModel
import app.request.UiPreferencesRepository
import app.ui.BaseFragment
import app.ui.binding.NoticeBinding
import app.util.applyTextStyle
import modern.payments.ecomAndroid.EcomSdk

class NoticeFragment : BaseFragment<PaymentResultEvent, PlaybackViewModel, NoticeBinding>() {

  override fun getViewModelClass(): Class<PlaybackViewModel> {
    return PlaybackViewModel::class.java
  }

  override fun createBinding(): NoticeBinding {
    return NoticeBinding.inflate(layoutInflater)
  }

  override fun injectDependencies() {
    // When the payment flow subcomponent is null, injection is skipped without any error and
    // nothing here is injected.
    EcomSdk.getPaymentFlowSubcomponent()?.inject(this)
  }

  override fun onViewReady() {
    with(binding) {
      super.onViewReady()
      ecomElniActvTitle.applyTextStyle(
        uiPreferences.getTextStyle(UiPreferencesRepository.TextStyle.TITLE_3),
        uiPreferences.colorPreferences?.textPrimary
      )
      ecomElniActvSubtitle.applyTextStyle(
        uiPreferences.getTextStyle(UiPreferencesRepository.TextStyle.FOOTNOTE),
        uiPreferences.colorPreferences?.textSecondary
      )
      confirmButton.apply {
        applyUiPreferences(uiPreferences, UiPreferencesRepository.ButtonStyle.SECONDARY)
        // The confirm button sends RetryClicked; the cancel button below sends ExitClicked.
        setOnClickListener {
          viewModel.submitEvent(PaymentResultEvent.RetryClicked)
        }
      }
      cancelButton.apply {
        applyUiPreferences(uiPreferences, UiPreferencesRepository.ButtonStyle.TRANSPARENT)
        setOnClickListener {
          viewModel.submitEvent(PaymentResultEvent.ExitClicked)
        }
      }
    }
  }

  companion object {
    fun create(): NoticeFragment {
      return NoticeFragment()
    }
  }
}
