package sbp.bankpicker

import android.content.Context
import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig.SbpBankInfo

/**
 * What the bank picker screen reports to its view model.
 */
sealed interface SbpUiEvent {
    data class QueryChanged(val query: String) : SbpUiEvent

    data class SearchFocusChanged(val focused: Boolean) : SbpUiEvent

    data class BankSelected(val info: SbpBankInfo, val context: Context) : SbpUiEvent

    /** The bank's app could not be opened. */
    data class BankAppFailed(val throwable: Throwable) : SbpUiEvent

    /** The bank's web page or web client could not be opened. */
    data class WebAppFailed(val throwable: Throwable) : SbpUiEvent
}
