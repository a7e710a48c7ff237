/*
 * Declares the store that ConfigRepositoryImpl fills. saveSetupConfig supplies the setup and the
 * disabled features, saveMerchantOptions the merchant options, and loadConfig the parsed SDK
 * config.
 */
package app.request

import app.model.FeatureName
import app.model.SchemaParam
import app.model.SchemaService
import modern.payments.ecomAndroid.api.EcomSdkFeature
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import modern.payments.ecomAndroid.domain.model.feature.EcomFeatureParam
import modern.payments.ecomAndroid.domain.model.response.EcomSdkConfig

/**
 * Feature flags, merchant options and service URLs of the SDK (implemented by
 * app.analytics.FeatureToggleStore).
 */
interface EcomSdkOptionsRepository {

    fun getMerchantOptions(): EcomSdkMerchantOptionsConfig

    /**
     * Unlike isFeatureAvailable, this also takes an EcomFeatureParam to judge the feature by.
     */
    fun isFeatureEnabledBy(featureName: FeatureName, activeBy: EcomFeatureParam): Boolean

    fun isFeatureAvailable(featureName: FeatureName): Boolean

    fun getServiceUrl(service: SchemaService, param: SchemaParam): String

    fun applyDisabledFeatures(disabledFeatures: List<EcomSdkFeature>)

    fun setup(config: EcomSdkSetupConfig)

    fun setMerchantOptions(config: EcomSdkMerchantOptionsConfig)

    fun applyConfig(config: EcomSdkConfig)
}
