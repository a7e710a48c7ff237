@file:JvmName("MerchantInitialDataKt")

package modern.payments.ecomAndroid.domain.model

import util.StringUtils
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig

fun EcomSdkMerchantOptionsConfig.toMerchantData(): MerchantInitialData {
    return MerchantInitialData(
        authorization = this.apiKey,
        merchantLogin = this.merchantLogin,
        bankInvoiceId = if (StringUtils.isMissing(this.bankInvoiceId)) {
            StringUtils.normalize(this.bankInvoiceId) ?: ""
        } else {
            this.bankInvoiceId
        },
        orderNumber = this.orderNumber
    )
}
