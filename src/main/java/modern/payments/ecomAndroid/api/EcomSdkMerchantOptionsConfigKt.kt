/*
 * A config is valid only when apiKey, merchantLogin and bankInvoiceId are all non-blank.
 */
@file:JvmName("EcomSdkMerchantOptionsConfigKt")

package modern.payments.ecomAndroid.api

public fun EcomSdkMerchantOptionsConfig.isValid(): Boolean {
    return !apiKey.isBlank() && !merchantLogin.isBlank() && !bankInvoiceId.isBlank()
}
