/*
 * Exposes an enabled flag, which this class only sets to true, as navigation state. It turns a
 * reported exception into a metric event followed by an uncaught-exception action for the reducer.
 */
package ui.error

import analytics.LogCategory
import events.AnalyticsEvent
import app.navigation.NavigationState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.spay.PaymentError
import metrics.EcomMetricUtil
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import reducer.Reducer

internal class ErrorReportViewModel(
    private val reducer: Reducer,
    private val ecomMetricUtil: EcomMetricUtil
) : ViewModel() {

    private val enabledFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Starts as null and holds the wrapped flag once collected. WhileSubscribed with no timeout
     * stops sharing as soon as the last subscriber leaves.
     */
    val state: StateFlow<NavigationState<Boolean>?> = enabledFlow
        .map {
            NavigationState(it)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )

    /**
     * Assigns the value the flow already holds, and StateFlow skips equal values, so nothing new
     * is emitted.
     */
    init {
        enabledFlow.value = true
    }


    fun reportException(exception: Throwable) {
        // The stack trace is printed into an in-memory buffer so it can be sent as a metadata
        // string.
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        exception.printStackTrace(printWriter)

        // The metric is tracked before the reducer runs, so it is recorded even if reduce throws.
        ecomMetricUtil.track(
            EcomMetricUtil.Event(
                requestAction = AnalyticsEvent.EX_PAY,
                logCategory = LogCategory.EX,
                metadata = mapOf("Exception" to exception.toString(), "StackTrace" to stringWriter.toString())
            )
        )

        reducer.reduce(
            PaymentAction.HandleException(
                PaymentState.ErrorState.FlowError.UncaughtException(
                    error = PaymentError.CodedError.Unknown("1", exception.message)
                )
            )
        )
    }
}
