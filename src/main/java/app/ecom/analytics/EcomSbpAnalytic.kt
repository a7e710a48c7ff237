package app.ecom.analytics

import app.ecom.ui.ViewEvent

/**
 * The bank picker's events for the merchant's analytics.
 */
enum class EcomSbpAnalytic : ViewEvent {
    ScreenOpened,
    BanksShown,
    SearchClicked
}
