package app.util

import app.spay.PaymentError
import app.spay.SPayPaymentResult
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig.EcomSdkResult

/**
 * Turns how the payment ended into the merchant's result.
 */
object ResultMapper {
    fun map(error: PaymentError): EcomSdkResult = EcomSdkResult.Error(
        httpCode = error.httpCode,
        errorCode = error.errorCode,
        description = error.description
    )

    /**
     * The answer of the bank's in-app pay.
     */
    fun map(result: SPayPaymentResult): EcomSdkResult = when (result) {
        SPayPaymentResult.Success -> EcomSdkResult.Success()
        SPayPaymentResult.Processing -> EcomSdkResult.Waiting()
        SPayPaymentResult.Cancel -> EcomSdkResult.Cancel()
        SPayPaymentResult.Error -> EcomSdkResult.Error()
    }
}
