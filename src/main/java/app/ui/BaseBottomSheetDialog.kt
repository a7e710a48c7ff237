/*
 * Provides a base for bottom sheet dialog fragments that wires injected dependencies, a view model
 * and a view binding through the fragment lifecycle. Subclasses inject in onAttach, the view model
 * is built in onCreate, the binding comes from createBinding in onCreateView, and onViewCreated
 * sets the sheet state, listeners and the parent fragment's footer. Cancelling the sheet finishes
 * the host activity.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.request.UiPreferencesRepository
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import di.ViewModelFactory
import errors.MissingBindingException
import app.R.id as ViewIds
import app.R.style as ThemeIds

// Base class for bottom sheet dialogs.
@Suppress("UNCHECKED_CAST")
abstract class BaseBottomSheetDialog<
    ActionEvent,
    VM : BaseViewModel,
    B : ViewBinding,
    > : BottomSheetDialogFragment() {

    abstract fun getViewModelClass(): Class<VM>

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var uiPreferences: UiPreferencesRepository

    lateinit var viewModel: VM

    private var _binding: B? = null

    val binding: B
        get() = _binding ?: throw MissingBindingException

    /**
     * Defaults to footerHidden, which starts false, so the parent's footer stays visible unless a
     * subclass overrides this.
     */
    protected open val isFooterHidden: Boolean
        get() = footerHidden

    /**
     * Applied to the sheet behavior each time the dialog is shown, so subclasses must set it
     * before the dialog shows.
     */
    protected var bottomSheetState: Int = BottomSheetBehavior.STATE_EXPANDED

    private var behavior: BottomSheetBehavior<*>? = null
    private var footerHidden: Boolean = false

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling the sheet, for example with the back button or a tap outside, also closes the
        // hosting activity.
        activity?.finish()
    }

    override fun onAttach(context: Context) {
        // viewModelFactory and uiPreferences must be set here; onCreate and
        // onViewCreated read them.
        injectDependencies()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through ViewModelProvider, so viewModelFactory must already be
        // injected by this point.
        viewModel = ViewModelProvider(this, viewModelFactory)[getViewModelClass()]
        setStyle(
            STYLE_NO_FRAME,
            ThemeIds.BottomSheetDialog,
        )
        if (arguments == null) {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // createBinding returns null by default, and the binding getter then throws
        // MissingBindingException, so subclasses must override it.
        _binding = createBinding()
        val view = binding.root
        onBindingCreated()
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        behavior = (dialog as? BottomSheetDialog)?.behavior

        dialog?.setOnShowListener {
            behavior?.state = bottomSheetState
        }

        setupListeners()

        // Looks up the footer in the parent fragment's view; nothing happens when there is no
        // parent fragment or no footer view.
        parentFragment?.view?.findViewById<View>(ViewIds.footer)?.apply {
            setVisibility(if (!isFooterHidden) View.VISIBLE else View.GONE)
            val uiColors = uiPreferences.colorPreferences
            if (uiColors != null) {
                setBackgroundColor(uiColors.mainBG)
            }
        }
    }

    protected open fun setupListeners() {
        // override if required
    }

    protected open fun onBindingCreated() {
        // override if required
    }

    protected open fun createBinding(): B? {
        // override if required
        return null
    }

    abstract fun injectDependencies()
}
