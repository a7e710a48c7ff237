package sbp.bankpicker

import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig.SbpBankInfo

/**
 * The banks listed for the current (trimmed) query.
 */
data class SearchState(
    val banks: List<SbpBankInfo> = emptyList(),
    val bankQuery: String = ""
)
