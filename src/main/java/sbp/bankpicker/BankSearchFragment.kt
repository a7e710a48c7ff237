/*
 * Shows a searchable list of banks inside a bottom sheet and turns the view model's flows into
 * changes on screen. onViewReady sets up the list, the search field and the text styles, and it
 * forwards typed text, focus changes and clicks to the view model. onRootReady starts three
 * collectors that run only while the fragment is started: bank list state, navigation events that
 * open a URI in another app, and keyboard state that moves the content's bottom margin. Every
 * result, including a failed launch, goes back to the view model as a UI event.
 */
package sbp.bankpicker

import app.sbp.SbpBankItemDelegate
import app.ecom.analytics.EcomSbpAnalytic
import app.util.DimensionUtils
import app.util.applyTextStyle
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jb.expand
import kotlinx.coroutines.launch
import app.R.dimen as Dimens
import app.R.id as ViewIds
import app.ui.binding.SbpSearchBinding
import app.request.UiPreferencesRepository
import modern.payments.ecomAndroid.EcomSdk
import kotlinx.coroutines.flow.filterNotNull
import ta.SpacingItemDecoration
import app.ui.DelegatesAdapter
import app.ui.KeyboardAwareFragment

class BankSearchFragment : KeyboardAwareFragment<SbpUiEvent, SbpBankPickerViewModel, SbpSearchBinding>() {

    /**
     * Lazy, so uiPreferences and viewModel are read only on first use. Each tap sends BankSelected
     * with requireContext(), which throws if the fragment is no longer attached when the tap
     * arrives.
     */
    private val adapter by lazy {
        DelegatesAdapter(
            arrayOf(
                SbpBankItemDelegate(uiPreferences) { bank ->
                    viewModel.handleUiEvent(SbpUiEvent.BankSelected(bank, requireContext()))
                }
            )
        )
    }

    override fun injectDependencies() {
        // When the payment-flow subcomponent is null, no injection happens and no error is raised.
        EcomSdk.paymentFlowSubcomponent?.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every start, so coming back from a bank app or browser records ScreenOpened
        // again.
        viewModel.trackAnalyticEvent(EcomSbpAnalytic.ScreenOpened)
    }

    override fun getViewModelClass(): Class<SbpBankPickerViewModel> {
        return SbpBankPickerViewModel::class.java
    }

    override fun createBinding(): SbpSearchBinding {
        return SbpSearchBinding.inflate(layoutInflater)
    }

    override fun onRootReady() {
        val binding = binding
        super.onRootReady()
        // Captured once; the navigation collector below uses this context to start activities.
        val context = requireContext()

        // When banks is null, the safe call below skips collecting, and both views keep the
        // visibility set in the layout.
        val banks = viewModel.banks
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                banks?.collect { state ->
                    val onEmpty = state.banks.isEmpty()
                    with(binding) {
                        bankList.isVisible = !onEmpty
                        noBanksText.isVisible = onEmpty
                    }
                    if (!onEmpty) {
                        // Recorded on every non-empty emission, for example once for each changed
                        // search result.
                        viewModel.trackAnalyticEvent(EcomSbpAnalytic.BanksShown)
                        adapter.setItems(items = state.banks)
                        // Posting waits until the new items are laid out, so each new result set
                        // starts scrolled to the top.
                        binding.bankList.post { binding.bankList.scrollToPosition(0) }
                    }
                }
            }
        }

        // Null emissions are dropped, and each remaining wrapper is opened through its handle
        // call.
        val navigationEvents = viewModel.navigationEvents.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                navigationEvents.collect { navigation ->
                    navigation.handle { event ->
                        when (event) {
                            is SbpNavigationResult.WebClient -> {
                                // startActivity with ACTION_VIEW throws when no installed app can
                                // open the URI. The exception goes back as an event instead of
                                // crashing the screen. WebClient and BankWeb report WebAppFailed;
                                // BankApp reports BankAppFailed.
                                try {
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            event.url.toUri()
                                        )
                                    )
                                } catch (throwable: Exception) {
                                    viewModel.handleUiEvent(SbpUiEvent.WebAppFailed(throwable))
                                }
                            }

                            is SbpNavigationResult.BankApp -> {
                                try {
                                    context.startActivity(
                                        Intent(Intent.ACTION_VIEW, event.bankUri.toUri())
                                    )
                                } catch (throwable: Exception) {
                                    viewModel.handleUiEvent(SbpUiEvent.BankAppFailed(throwable))
                                }
                            }

                            is SbpNavigationResult.BankWeb -> {
                                try {
                                    context.startActivity(
                                        Intent(Intent.ACTION_VIEW, event.url.toUri())
                                    )
                                } catch (throwable: Exception) {
                                    viewModel.handleUiEvent(SbpUiEvent.WebAppFailed(throwable))
                                }
                            }
                        }
                    }
                }
            }
        }

        val keyboardState = viewModel.state
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // With the keyboard open at 800 px and collapsedKeyboardMargin at 100 px, the
                // bottom margin becomes 700 px.
                keyboardState?.collect { state ->
                    if (state.isOpen) {
                        // Posted so the margin is changed after the current layout pass, when the
                        // view and its params exist.
                        requireView().post {
                            val params = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
                            params.bottomMargin = state.height - DimensionUtils.toPixels(
                                requireContext(),
                                Dimens.collapsedKeyboardMargin
                            )
                        }
                    } else {
                        requireView().post {
                            val params = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
                            // When closed, the margin is the reported height plus
                            // expandedKeyboardMargin.
                            params.bottomMargin = state.height + DimensionUtils.toPixels(
                                requireContext(),
                                Dimens.expandedKeyboardMargin
                            )
                            (binding.contentLayout.layoutParams as? FrameLayout.LayoutParams)?.apply {
                                height = binding.contentLayout.height + state.height
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewReady() {
        val binding = binding
        super.onViewReady()

        // Assumes the parent manager holds at least one fragment, because index 0 throws
        // otherwise. Its parent is expanded only when it is a BottomSheetDialogFragment.
        val sheet = parentFragmentManager.fragments[0].parentFragment as? BottomSheetDialogFragment
        sheet?.expand()

        binding.bankList.adapter = adapter
        binding.bankList.addItemDecoration(
            SpacingItemDecoration(
                height = DimensionUtils.toPixelOffset(requireContext(), Dimens.itemSpacing),
                skipDecoration = false
            )
        )

        val searchView = binding.sbpSearchView
        // Search-view styling is applied only when color preferences exist.
        if (uiPreferences.colorPreferences != null) {
            searchView.applyPreferences(uiPreferences)
        }
        with(searchView) {
            searchEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Every keystroke sends the full current text, not the changed part.
                        viewModel.handleUiEvent(SbpUiEvent.QueryChanged(query = s.toString()))
                    }

                    override fun afterTextChanged(s: Editable?) = Unit
                }
            )
            // Both gaining and losing focus are reported.
            searchEditText.setOnFocusChangeListener { _, hasFocus ->
                viewModel.handleUiEvent(SbpUiEvent.SearchFocusChanged(focused = hasFocus))
            }
            searchEditText.setOnClickListener {
                viewModel.trackAnalyticEvent(EcomSbpAnalytic.SearchClicked)
            }
        }

        binding.title.applyTextStyle(
            uiPreferences.textStyle(UiPreferencesRepository.TextStyle.BODY),
            uiPreferences.colorPreferences?.textPrimary
        )
        binding.subtitle.applyTextStyle(
            uiPreferences.textStyle(UiPreferencesRepository.TextStyle.FOOTNOTE),
            uiPreferences.colorPreferences?.textSecondary
        )

        // Runs last, after the list and search field are set up.
        adjustSheetMargin()
    }

    fun adjustSheetMargin() {
        val sheet = parentFragmentManager.fragments[0].parentFragment as? BottomSheetDialogFragment
        sheet?.expand()
        // This is null when there is no sheet, no dialog, or no container with this id; in that
        // case the margin is left unchanged.
        val view = sheet?.dialog?.findViewById<FragmentContainerView>(ViewIds.fragmentContainer)
        if (view != null) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = DimensionUtils.toPixels(requireContext(), Dimens.sheetTopMargin)
        }
    }

    companion object {

        /**
         * Takes no arguments, so all its data comes through the view model.
         */
        fun newInstance() = BankSearchFragment()
    }
}
