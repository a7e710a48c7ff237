/*
 * Stand-in for the bank's in-app pay app (its sign-in and payment screens), which cannot be had
 * here. It answers as the bank's app does when the payer leaves it without paying. Only test code
 * may set [BankAppAuthentication.testAnswer] to make it answer otherwise.
 */
package spay.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting

object BankAppAuthentication {

    /** How the payer came back from the bank's app. */
    enum class Outcome { PAID, PROCESSING, LEFT_WITHOUT_PAYING, FAILED }

    /** Set by tests only; null everywhere else. */
    @VisibleForTesting
    @Volatile
    var testAnswer: Outcome? = null

    /**
     * Opens the bank's app for [activity]'s payment; [onResult] gets the answer on the main thread
     * once the payer is back.
     */
    fun authenticate(activity: Activity, onResult: (Outcome) -> Unit) {
        val answer = testAnswer ?: Outcome.LEFT_WITHOUT_PAYING
        Handler(Looper.getMainLooper()).post { onResult(answer) }
    }
}
