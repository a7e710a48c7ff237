package viewAnalyticalEvent

import app.ecom.ui.ViewEvent

/**
 * What the payer does on the add-card screen; AddNewCardViewModel reports each as a merchant metric.
 */
enum class EcomAddNewCardAnalytic : ViewEvent {
    CardNumberEntered,
    CvvEntered,
    ExpiryEntered,
    PayNowClicked,
    CancelClicked,
    ScreenShown,
}
