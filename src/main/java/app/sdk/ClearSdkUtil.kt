package app.sdk

import modern.payments.ecomAndroid.EcomSdk

/**
 * Ends the payment's scope when the flow closes: the payment-flow subcomponent is dropped, so the
 * next startPayment builds a fresh one.
 */
class ClearSdkUtil {

    suspend fun clear() {
        EcomSdk.paymentFlowSubcomponent = null
    }
}
