/*
 * Loads the SDK and SBP configs from JSON assets on the IO dispatcher. It keeps the setup config
 * in a field and the SBP config in a StateFlow, and passes everything else to the options
 * repository. saveSetupConfig must run before getSetupConfig, which otherwise fails on the unset
 * lateinit field. getConfig answers the same flow object each time, so collectors see the SBP
 * config appear once loadConfig has parsed it.
 */
package app.request

import android.content.Context
import app.util.JsonAssets
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import modern.payments.ecomAndroid.data.dto.EcomSbpConfigDto
import modern.payments.ecomAndroid.data.dto.EcomSdkConfigDto
import modern.payments.ecomAndroid.domain.model.response.EcomSbpConfig
import tracking.Tracker

/**
 * Keeps the setup config itself and hands the merchant options, the setup flags and the loaded
 * SDK config to the options repository (FeatureToggleStore). The SDK config and the SBP bank
 * config are read from the SDK's JSON assets.
 */
class ConfigRepositoryImpl(
    private val context: Context,
    private val optionsRepository: EcomSdkOptionsRepository,
    private val tracker: Tracker,
) : ConfigRepository {

    /**
     * Volatile, so a config saved on one thread is seen by getSetupConfig on another.
     */
    @Volatile
    private lateinit var setupConfig: EcomSdkSetupConfig

    /**
     * Starts at null, and in this class only loadConfig replaces it.
     */
    private val sbpConfig = MutableStateFlow<EcomSbpConfig?>(null)

    override fun saveSetupConfig(config: EcomSdkSetupConfig) {
        setupConfig = config
        optionsRepository.setup(config)
        optionsRepository.applyDisabledFeatures(config.disabledFeatures)
    }

    override fun getSetupConfig(): EcomSdkSetupConfig = setupConfig

    override fun saveMerchantOptions(config: EcomSdkMerchantOptionsConfig) {
        optionsRepository.setMerchantOptions(config)
    }

    override fun getMerchantOptions(): EcomSdkMerchantOptionsConfig = optionsRepository.getMerchantOptions()

    override fun getConfig(): StateFlow<EcomSbpConfig?> = sbpConfig

    override suspend fun loadConfig() {
        withContext(Dispatchers.IO) {
            val gson = Gson()
            // A null parse result (Gson gives one for empty input) makes the ?.let skip the
            // update. Malformed JSON throws instead, and then the SBP file below is never read.
            gson.fromJson(load(SDK_CONFIG_FILE), EcomSdkConfigDto::class.java)
                ?.let { optionsRepository.applyConfig(it.toModel()) }
            gson.fromJson(load(SBP_CONFIG_FILE), EcomSbpConfigDto::class.java)
                ?.let { sbpConfig.value = it.toModel() }
        }
    }

    private fun load(fileName: String) = JsonAssets.load(
        fileName = fileName,
        context = context,
        tracker = tracker,
        ecomSdkOptionsRepository = optionsRepository
    )

    private companion object {
        const val SDK_CONFIG_FILE = "ecomSdkConfig.json"
        const val SBP_CONFIG_FILE = "ecomSbpConfig.json"
    }
}
