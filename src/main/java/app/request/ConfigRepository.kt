package app.request

import kotlinx.coroutines.flow.StateFlow
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig

/**
 * The SDK's configuration: the merchant's setup and payment options, and the SDK config
 * (feature toggles, SBP banks) loaded for a session.
 */
interface ConfigRepository {

    fun saveSetupConfig(config: EcomSdkSetupConfig)

    fun getSetupConfig(): EcomSdkSetupConfig

    fun saveMerchantOptions(config: EcomSdkMerchantOptionsConfig)

    fun getMerchantOptions(): EcomSdkMerchantOptionsConfig

    /**
     * The SBP config; null until [loadConfig] has loaded it.
     */
    fun getConfig(): StateFlow<EcomSbpConfig?>

    suspend fun loadConfig()
}
