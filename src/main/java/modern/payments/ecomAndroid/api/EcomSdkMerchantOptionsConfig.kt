/*
 * Bundles a merchant's payment inputs with a callback and defines the closed set of outcomes that
 * callback can receive. Each outcome subclass overrides localSessionId as a var, so the ID can be
 * set after the result is constructed.
 */
package modern.payments.ecomAndroid.api

import android.content.Context
import spay.sdk.api.SPayMethod

/**
 * Context, the four identifier strings, appPackageName and callback are required;
 * preferredSPayMethod and phoneNumber default to null.
 */
public data class EcomSdkMerchantOptionsConfig(
    public val context: Context,
    public val bankInvoiceId: String,
    public val apiKey: String,
    public val merchantLogin: String,
    public val orderNumber: String,
    public val appPackageName: String,
    public val preferredSPayMethod: SPayMethod? = null,
    public val phoneNumber: String? = null,
    public val callback: (EcomSdkResult) -> Unit
) {

    public sealed class EcomSdkResult(
        open var localSessionId: String? = null
    ) {
        public data class Success(override var localSessionId: String? = null) : EcomSdkResult(localSessionId)

        /**
         * Waiting and Error have identical optional fields and differ only by type, so handlers
         * must branch on the subclass.
         */
        public data class Waiting(
            val httpCode: String? = null,
            val errorCode: String? = null,
            val description: String? = null,
            val bankInvoiceId: String? = null,
            override var localSessionId: String? = null
        ) : EcomSdkResult(localSessionId)

        public data class Error(
            val httpCode: String? = null,
            val errorCode: String? = null,
            val description: String? = null,
            val bankInvoiceId: String? = null,
            override var localSessionId: String? = null
        ) : EcomSdkResult(localSessionId)

        public data class Cancel(override var localSessionId: String? = null) : EcomSdkResult(localSessionId)
    }

}
