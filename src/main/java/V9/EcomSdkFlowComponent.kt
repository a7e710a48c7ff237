package V9

import modern.payments.ecomAndroid.EcomSdk

/**
 * The SDK-wide component: built once by setupSdk; it fills EcomSdk's fields and builds the
 * payment-flow subcomponent.
 */
internal interface EcomSdkFlowComponent {

    fun inject(ecomSdk: EcomSdk)

    fun getSubcomponentBuilder(): PaymentFlowSubcomponent.Builder
}
