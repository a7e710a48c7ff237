/*
 * Gives fragments a shared lifecycle: dependencies are injected in onAttach, the view model is
 * created in onCreate, the binding is built in onCreateView and colored in onViewCreated. Each
 * lifecycle callback from onCreate to onDestroy forwards a matching LifecycleEvent to the view
 * model after calling super. Subclasses hook in through onRootReady, onViewReady and onViewLoaded.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.request.UiPreferencesRepository
import di.ViewModelFactory
import errors.MissingBindingException

/**
 * Base class for fragments. Contains common logic.
 *
 * @param <ActionEvent> type of the fragment's action events.
 * @param <VM> view model for the fragment.
 * @param <B> view binding for the fragment.
 */
abstract class BaseFragment<
    ActionEvent : Any,
    VM : BaseViewModel,
    B : ViewBinding,
    > : Fragment() {

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var uiPreferences: UiPreferencesRepository

    lateinit var viewModel: VM

    private var _binding: B? = null

    val binding: B
        get() = _binding ?: throw MissingBindingException

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        // Runs before super so viewModelFactory and uiPreferences are set before onCreate uses
        // them.
        injectDependencies()
        super.onAttach(context)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built straight from the factory rather than through a ViewModelProvider, and OnCreate is
        // sent right after.
        this.viewModel = viewModelFactory.create(getViewModelClass())
        viewModel.sendEvent(BaseViewModel.LifecycleEvent.OnCreate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The default createBinding returns null, which makes the binding read on the next line
        // throw MissingBindingException.
        _binding = createBinding()
        val view = binding.root
        onRootReady()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // OnDestroy is sent after super.onDestroy, so the view model's events flow ends on
        // OnDestroy.
        viewModel.sendEvent(BaseViewModel.LifecycleEvent.OnDestroy)
    }

    override fun onPause() {
        super.onPause()
        viewModel.sendEvent(BaseViewModel.LifecycleEvent.OnPause)
    }

    override fun onResume() {
        super.onResume()
        viewModel.sendEvent(BaseViewModel.LifecycleEvent.OnResume)
    }

    override fun onStart() {
        super.onStart()
        viewModel.sendEvent(BaseViewModel.LifecycleEvent.OnStart)
    }

    override fun onStop() {
        super.onStop()
        viewModel.sendEvent(BaseViewModel.LifecycleEvent.OnStop)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The background color is applied only when color preferences exist, and before the
        // subclass hooks run.
        uiPreferences.colorPreferences?.run {
            binding.root.setBackgroundColor(mainBG)
        }
        onViewReady()
        onViewLoaded()
    }

    abstract fun getViewModelClass(): Class<VM>

    /**
     * DI part.
     */
    abstract fun injectDependencies()

    protected open fun createBinding(): B? {
        // override if required
        return null
    }

    /**
     * Called once the binding exists, before the view is returned from onCreateView.
     */
    protected open fun onRootReady() {
        // override if required
    }

    /**
     * Called from onViewCreated, before onViewLoaded.
     */
    protected open fun onViewReady() {
        // override if required
    }

    /**
     * Called from onViewCreated, after onViewReady.
     */
    protected open fun onViewLoaded() {
        // override if required
    }
}
