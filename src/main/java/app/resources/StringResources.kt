/*
 * Gathers string resource ids as constants so the screens refer to them in one place. Each is an
 * Int id, turned into text only through getString, for example ResourceProvider.getString.
 */
package app.resources

import app.R

/**
 * The string resources the payment screens and their states show.
 */
object StringResources {
    const val paymentAmount = R.string.amount_with_currency
    const val defaultText = R.string.ecom_just_a_second
    const val savedCardTitle = R.string.ecom_saved_card_title
    const val paymentErrorMessage = R.string.ecom_payment_error_message
    const val genericErrorMessage = R.string.ecom_generic_error_message
    const val formCompleteButtonText = R.string.ecom_form_complete_button_text
    const val formIncompleteButtonText = R.string.ecom_form_incomplete_button_text
}
