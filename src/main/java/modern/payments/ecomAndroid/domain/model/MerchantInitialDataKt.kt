/*
 * Builds MerchantInitialData from the merchant options config and takes authorization from apiKey.
 * A blank bankInvoiceId such as "  " becomes an empty string; any other value is kept.
 */
@file:JvmName("MerchantInitialDataKt")

package modern.payments.ecomAndroid.domain.model

import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig

fun EcomSdkMerchantOptionsConfig.toMerchantData(): MerchantInitialData {
    return MerchantInitialData(
        authorization = this.apiKey,
        merchantLogin = this.merchantLogin,
        bankInvoiceId = if (this.bankInvoiceId.isBlank()) {
            ""
        } else {
            this.bankInvoiceId
        },
        orderNumber = this.orderNumber
    )
}
