package spay

import android.app.Activity
import app.spay.SPayPaymentResult
import javax.inject.Inject
import spay.sdk.BankAppAuthentication

/**
 * Pays in the bank's app: hands the payer over to it and passes its answer on as an
 * [SPayPaymentResult].
 */
class PaymentHelper @Inject constructor() {

    /**
     * [callback] gets the answer once, on the main thread, after the payer is back from the bank's
     * app.
     */
    fun authenticate(activity: Activity, callback: (SPayPaymentResult) -> Unit) {
        BankAppAuthentication.authenticate(activity) { outcome ->
            callback(
                when (outcome) {
                    BankAppAuthentication.Outcome.PAID -> SPayPaymentResult.Success
                    BankAppAuthentication.Outcome.PROCESSING -> SPayPaymentResult.Processing
                    BankAppAuthentication.Outcome.LEFT_WITHOUT_PAYING -> SPayPaymentResult.Cancel
                    BankAppAuthentication.Outcome.FAILED -> SPayPaymentResult.Error
                }
            )
        }
    }
}
