@file:JvmName("EcomSdkMerchantOptionsConfigKt")

package modern.payments.ecomAndroid.api

import util.StringsUtil

/**
 * Checks only apiKey, merchantLogin and bankInvoiceId; orderNumber and appPackageName aren't
 * checked.
 */
public fun EcomSdkMerchantOptionsConfig.isValid(): Boolean {
    return !StringsUtil.isBlank(apiKey) && !StringsUtil.isBlank(merchantLogin) && !StringsUtil.isBlank(bankInvoiceId)
}
