/*
 * Hosts the payment flow bottom sheet. On creation it injects itself from the SDK's shared payment
 * flow subcomponent, gets the error report view model and chains a process-wide uncaught exception
 * handler into that view model. It then starts observing the view model's state. Each non-null
 * state gets a callback that adds the payment flow fragment unless one is already attached, and
 * onDestroy must put the earlier handler back.
 */
package modern.payments.ecomAndroid

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import ui.error.ErrorReportViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import app.ecom.ui.PaymentFlowFragment
import di.ViewModelFactory

class EcomActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: ErrorReportViewModel

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EcomSdk.startPayment builds this subcomponent before it launches the activity, and
        // injection has to run before viewModelFactory is read on the next line.
        EcomSdk.paymentFlowSubcomponent?.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[ErrorReportViewModel::class.java]

        installExceptionHandler()
        observeState()
    }

    override fun onDestroy() {
        // The handler holds this activity's view model; the one installed before takes over again.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        super.onDestroy()
    }

    private fun observeState() {
        val stateFlow = viewModel.state.filterNotNull()
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it returns,
            // so fragment transactions are only committed while the activity is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { state ->
                    state.handle { _ ->
                        updateBottomSheet(true)
                    }
                }
            }
        }
    }

    @Synchronized
    private fun updateBottomSheet(isVisible: Boolean) {
        if (isVisible) {
            val fragment = supportFragmentManager.fragments.firstOrNull {
                it is PaymentFlowFragment
            }
            // Returning here stops a repeated state, or a restarted collection, from stacking a
            // second sheet on the first.
            if (fragment != null) return
            supportFragmentManager.beginTransaction()
                .add(PaymentFlowFragment(), "EcomBottomSheetDialogFragment")
                .commit()
        } else {
            val fragment = supportFragmentManager.fragments.getOrNull(0) as? PaymentFlowFragment
            fragment?.dismiss()
        }
    }

    // Forwards uncaught exceptions from any thread to the view model, then to the handler that
    // was installed before.
    private fun installExceptionHandler() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            viewModel.reportException(e)
            previousHandler?.uncaughtException(thread, e)
        }
    }

    companion object
}
