package modern.payments.ecomAndroid.api

/**
 * Payment features a merchant can switch off through EcomSdkSetupConfig.disabledFeatures.
 */
enum class EcomSdkFeature {
    PAY_BY_SBP,
    PAY_BY_SPAY,
    RESULT_VIEW,
    BINDING,
    NEW_CARD,
}
