package spay.sdk.api

/**
 * Интерфейс, реализация которого предоставляет варианты выбора способа оплаты.
 *
 * / The SPayMethod interface, the implementation of which allows to select a payment method
 */
sealed interface SPayMethod {

    object Default: SPayMethod

    /**
     * The only variant with data; being sealed, a when over these variants needs no else branch.
     */
    data class WithBinding(val bindingId: String): SPayMethod

    object WithBonuses: SPayMethod


    object WithPaymentAccount: SPayMethod

    object WithPhoneNumber: SPayMethod

    object WithPartPay: SPayMethod


    object WithBankInvoiceId: SPayMethod

    object WithoutRefresh: SPayMethod
}
