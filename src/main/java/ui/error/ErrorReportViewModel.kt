package ui.error

import metrics.category.LogCategory
import metrics.event.AnalyticsEvent
import ui.navigation.NavigationState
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
import app.payment.reducer.Reducer

internal class ErrorReportViewModel(
    private val reducer: Reducer,
    private val ecomMetricUtil: EcomMetricUtil
) : ViewModel() {

    private val enabledFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Holds null until the first subscriber starts the map. The upstream runs only while someone
     * collects.
     */
    val state: StateFlow<NavigationState?> = enabledFlow
        .map {
            NavigationState(it)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )

    init {
        enabledFlow.value = true
    }


    fun reportException(exception: Throwable) {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        // The full stack trace is written into the string writer so it can travel as a metric
        // detail.
        exception.printStackTrace(printWriter)

        // The metric goes out before the dispatch, so the report is sent even if the reducer's
        // handling throws.
        ecomMetricUtil.send(
            EcomMetricUtil.Event(
                event = AnalyticsEvent.EX_PAY,
                category = LogCategory.EX,
                details = mapOf("Exception" to exception.toString(), "StackTrace" to stringWriter.toString())
            )
        )

        reducer.dispatch(
            PaymentAction.HandleException(
                PaymentState.ErrorState.FlowError.UncaughtException(
                    exception = PaymentError.CodedError.UnknownError("1", exception.message)
                )
            )
        )
    }
}
