/*
 * Runs in-app pay through MerchantPayment: clicks the in-app pay row on the method screen and
 * waits until the merchant callback has a result. When testAnswer is left unset, the bank-app step
 * ends in Cancel. When testAnswer is PAID, it ends in Success. In both cases exactly one result
 * must arrive.
 */
package spay

import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig.EcomSdkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentmode.PaymentModeFragment
import sbp.bankpicker.MerchantPayment
import spay.sdk.BankAppAuthentication

/**
 * In-app pay from the method screen: the bank's app (its stand-in) answers and the answer reaches
 * the merchant's callback.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPayTest {

    @After
    fun tearDown() {
        // testAnswer is shared state on BankAppAuthentication, so it is cleared after each test to
        // keep PAID from leaking into the cancel case.
        BankAppAuthentication.testAnswer = null
    }

    private fun payInBankApp(): MerchantPayment {
        val payment = MerchantPayment().start()
        val methods = MerchantPayment.list(payment.screen(PaymentModeFragment::class.java).requireView())
        payment.await("the in-app pay row") { methods.adapter!!.itemCount > 0 }
        // SPAY_ROW is 1, the second delegate; positionOf returns the first row drawn with that
        // view type.
        MerchantPayment.row(methods, MerchantPayment.positionOf(methods, SPAY_ROW)).performClick()
        payment.await("the merchant's callback") { payment.results.isNotEmpty() }
        return payment
    }

    @Test
    fun payerLeavingTheBankAppWithoutPayingEndsInCancel() {
        val payment = payInBankApp()
        assertEquals(1, payment.results.size)
        assertEquals(EcomSdkResult.Cancel::class, payment.results.single()::class)
    }

    @Test
    fun paidInTheBankAppEndsInSuccess() {
        BankAppAuthentication.testAnswer = BankAppAuthentication.Outcome.PAID
        val payment = payInBankApp()
        assertEquals(1, payment.results.size)
        assertEquals(EcomSdkResult.Success::class, payment.results.single()::class)
    }

    private companion object {
        /** PaymentModeFragment's delegates: new card, in-app pay, saved card, SBP. */
        const val SPAY_ROW = 1
    }
}
