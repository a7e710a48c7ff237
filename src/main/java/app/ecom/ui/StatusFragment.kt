/*
 * Shows a status screen with a title, a subtitle and one action button styled from UI preferences.
 * Tapping the button sends DismissEvent.Dismiss to DismissViewModel. Dependencies are injected
 * only when EcomSdk.paymentFlowSubcomponent is non-null.
 */
package app.ecom.ui

import addcard.DismissEvent
import addcard.DismissViewModel
import android.content.res.ColorStateList
import app.request.UiPreferencesRepository
import app.ui.BaseFragment
import app.ui.binding.StatusBinding
import app.util.applyTextStyle
import app.util.setBackgroundStyle
import modern.payments.ecomAndroid.EcomSdk

internal class StatusFragment : BaseFragment<DismissEvent, DismissViewModel, StatusBinding>() {

  override fun getViewModelClass(): Class<DismissViewModel> {
    return DismissViewModel::class.java
  }

  override fun createBinding(): StatusBinding {
    return StatusBinding.inflate(layoutInflater)
  }

  override fun injectDependencies() {
    EcomSdk.paymentFlowSubcomponent?.inject(this)
  }

  override fun onViewReady() {
    with(binding) {
      // Base-class setup runs before the styling below.
      super.onViewReady()
      ecomElsuActvTitle.applyTextStyle(
        uiPreferences.textStyle(UiPreferencesRepository.TextStyle.TITLE_3),
        uiPreferences.colorPreferences?.textPrimary
      )
      ecomElsuActvSubtitle.applyTextStyle(
        uiPreferences.textStyle(UiPreferencesRepository.TextStyle.FOOTNOTE),
        uiPreferences.colorPreferences?.textSecondary
      )
      // This button is styled step by step rather than through applyUiPreferences: background tint
      // from buttonSecondary, BODY text in the textButton color, then the background style from
      // preferences.
      actionButton.apply {
        // Skipped when colorPreferences is null, which leaves the default tint in place.
        uiPreferences.colorPreferences?.let {
          backgroundTintList = ColorStateList.valueOf(it.buttonSecondary)
        }
        applyTextStyle(
          uiPreferences.textStyle(UiPreferencesRepository.TextStyle.BODY),
          uiPreferences.colorPreferences?.textButton
        )
        // Runs after the tint is set, so any tint change it makes comes last.
        setBackgroundStyle(uiPreferences.buttonBackgroundStyle)
        setOnClickListener {
          viewModel.handleEvent(DismissEvent.Dismiss)
        }
      }
    }
  }

  companion object {
    fun newInstance(): StatusFragment {
      return StatusFragment()
    }
  }
}
