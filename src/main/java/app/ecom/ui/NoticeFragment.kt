/*
 * Shows a notice with a title, a subtitle and two buttons, all styled from the injected UI
 * preferences, and turns button taps into ScreenEvent calls on a PlaybackViewModel. It fits into
 * BaseFragment by overriding the view model class, binding creation, injection and view-ready
 * hooks.
 */
package app.ecom.ui

import addcard.PlaybackViewModel
import addcard.ScreenEvent
import app.request.UiPreferencesRepository
import app.ui.BaseFragment
import app.ui.binding.NoticeBinding
import app.util.applyTextStyle
import modern.payments.ecomAndroid.EcomSdk

internal class NoticeFragment : BaseFragment<ScreenEvent, PlaybackViewModel, NoticeBinding>() {

  override fun getViewModelClass(): Class<PlaybackViewModel> {
    return PlaybackViewModel::class.java
  }

  override fun createBinding(): NoticeBinding {
    return NoticeBinding.inflate(layoutInflater)
  }

  override fun injectDependencies() {
    // If the subcomponent is null, the safe call skips injection, so nothing is injected into this
    // fragment.
    EcomSdk.paymentFlowSubcomponent?.inject(this)
  }

  override fun onViewReady() {
    with(binding) {
      // Base-class setup runs before any of the styling below.
      super.onViewReady()
      // The text color is passed as null when colorPreferences is absent.
      ecomElniActvTitle.applyTextStyle(
        uiPreferences.textStyle(UiPreferencesRepository.TextStyle.TITLE_3),
        uiPreferences.colorPreferences?.textPrimary
      )
      ecomElniActvSubtitle.applyTextStyle(
        uiPreferences.textStyle(UiPreferencesRepository.TextStyle.FOOTNOTE),
        uiPreferences.colorPreferences?.textSecondary
      )
      confirmButton.apply {
        // Secondary style for the retry action and transparent style for the cancel action make
        // the two buttons look different.
        applyUiPreferences(uiPreferences, UiPreferencesRepository.ButtonStyle.SECONDARY)
        // The confirm button sends TryAgainEvent; the cancel button below sends
        // ToPaymentMethodsEvent.
        setOnClickListener {
          viewModel.handleEvent(ScreenEvent.TryAgainEvent)
        }
      }
      cancelButton.apply {
        applyUiPreferences(uiPreferences, UiPreferencesRepository.ButtonStyle.TRANSPARENT)
        setOnClickListener {
          viewModel.handleEvent(ScreenEvent.ToPaymentMethodsEvent)
        }
      }
    }
  }

  companion object {
    fun newInstance(): NoticeFragment {
      return NoticeFragment()
    }
  }
}
