package sbp.bankpicker

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig.EcomSdkResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import paymentmode.PaymentModeFragment
import util.text.StringSimilarity

@RunWith(RobolectricTestRunner::class)
class SbpBankPickerTest {

    /** Installs an app that opens the deep links of [scheme], as a bank's app does. */
    private fun installBankApp(scheme: String) {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName("test.$scheme", "test.$scheme.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme(scheme)
            })
        }
    }

    private fun names(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { position ->
        val row = MerchantPayment.row(list, position)
        MerchantPayment.find(row, TextView::class.java)!!.text.toString()
    }

    @Test
    fun sbpListsInstalledBanksSearchNarrowsAndPickOpensTheBankApp() {
        listOf("bank100000000004", "bank100000000008", "bank100000000005").forEach(::installBankApp)
        val payment = MerchantPayment().start()

        val methods = MerchantPayment.list(payment.screen(PaymentModeFragment::class.java).requireView())
        payment.await("the SBP row") { methods.adapter!!.itemCount > 0 }
        MerchantPayment.row(methods, MerchantPayment.positionOf(methods, SBP_ROW)).performClick()

        val picker = payment.screen(BankSearchFragment::class.java).requireView()
        val banks = MerchantPayment.list(picker)
        payment.await("the bank list") { banks.adapter!!.itemCount > 0 }
        // Only the banks whose app is installed, in dictionary order.
        assertEquals(listOf("Т-Банк", "Альфа-Банк", "Банк ВТБ"), names(banks))

        // "втб" is far from the whole name "Банк ВТБ" and finds it by its alias only.
        MerchantPayment.find(picker, EditText::class.java)!!.setText("втб")
        payment.await("the search") { names(banks) == listOf("Банк ВТБ") }

        MerchantPayment.row(banks, 0).performClick()
        payment.idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("bank100000000005://qr.nspk.ru/AD100004BAL7227F9BNP6KNE007J9B3K", opened?.dataString)
        // Handed over to the bank, the payment ends as waiting for its status.
        payment.await("the merchant's callback") { payment.results.isNotEmpty() }
        assertTrue("${payment.results}", payment.results.single() is EcomSdkResult.Waiting)
    }

    @Test
    fun similarityIsJaroWinklerDistanceIgnoringCase() {
        assertEquals(0.0, StringSimilarity["Альфа-Банк", "альфа-банк"], 0.0)
        assertEquals(1.0, StringSimilarity["втб", "Альфа"], 0.0)
        assertEquals(1.0, StringSimilarity["", "Сбер"], 0.0)
        // The textbook pairs: MARTHA/MARHTA 0.961 (transposition), DIXON/DICKSONX 0.813.
        assertEquals(1 - 0.9611, StringSimilarity["martha", "MARHTA"], 0.0001)
        assertEquals(1 - 0.8133, StringSimilarity["DIXON", "DICKSONX"], 0.0001)
        // A common start counts: the query that begins the name is closer than the name's end.
        assertTrue(StringSimilarity["альф", "Альфа-Банк"] < 0.3)
        assertTrue(StringSimilarity["банк", "Альфа-Банк"] > 0.3)
    }

    private companion object {
        /** PaymentModeFragment's delegates: new card, in-app pay, saved card, SBP. */
        const val SBP_ROW = 3
    }
}
