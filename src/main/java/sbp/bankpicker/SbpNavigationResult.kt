package sbp.bankpicker

/**
 * Where a bank tap leads: the bank's app by its deep link, the bank's web page, or its web client.
 */
sealed interface SbpNavigationResult {
    data class BankApp(val bankUri: String, val bankPackageName: String?) : SbpNavigationResult

    data class BankWeb(val url: String) : SbpNavigationResult

    data class WebClient(val url: String) : SbpNavigationResult
}
