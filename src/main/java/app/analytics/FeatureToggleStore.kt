/*
 * Tracks, for each payment feature, two flags: a system flag set from the server config and a
 * merchant flag set from setup and the merchant's disabled-feature list. It also keeps decoded
 * service URL schemas and the merchant options. applyConfig turns system flags on for features
 * named in the config's toggle list and stores the schemas. getServiceUrl reads those schemas for
 * the current server and falls back to the IFT server. A feature is reported available only when
 * its system flag is true and its merchant flag is not false.
 */
package app.analytics

import app.environment.EnvironmentChecker
import app.environment.ServerEnvironment
import app.error.MerchantOptionsNotSetException
import app.model.FeatureName
import app.model.SchemaParam
import app.model.SchemaService
import app.request.EcomSdkOptionsRepository
import app.request.UiPreferencesRepository
import app.util.decodeBase64
import app.util.nullIfBlank
import modern.payments.ecomAndroid.api.EcomSdkFeature
import modern.payments.ecomAndroid.api.EcomSdkMerchantOptionsConfig
import modern.payments.ecomAndroid.api.EcomSdkSetupConfig
import modern.payments.ecomAndroid.domain.model.feature.EcomFeatureParam
import modern.payments.ecomAndroid.domain.model.feature.EcomFeatureParam.ENABLED_BY_MERCHANT
import modern.payments.ecomAndroid.domain.model.feature.EcomFeatureParam.ENABLED_BY_SYSTEM
import modern.payments.ecomAndroid.domain.model.response.EcomSdkConfig

internal class FeatureToggleStore(
    private val uiPreferencesRepository: UiPreferencesRepository,
) : EcomSdkOptionsRepository {
    /**
     * Nesting is server key, then service key, then param key, mapping to a Base64-encoded value;
     * it stays null until applyConfig receives non-empty schemas.
     */
    private var schemas: Map<String, Map<String, Map<String, String>>>? = null
    private var merchantOptions: EcomSdkMerchantOptionsConfig? = null
    /**
     * Every feature starts with both flags false. setFeatureState only updates entries already in
     * this map, so a feature missing from it always reads as disabled.
     */
    private val featureStates = mutableMapOf(
        FeatureName.SPAY to mutableMapOf(ENABLED_BY_SYSTEM to false, ENABLED_BY_MERCHANT to false),
        FeatureName.RESULT_VIEW to mutableMapOf(ENABLED_BY_SYSTEM to false, ENABLED_BY_MERCHANT to false),
        FeatureName.ENABLE_LOGGING to mutableMapOf(ENABLED_BY_SYSTEM to false, ENABLED_BY_MERCHANT to false),
        FeatureName.NEW_CARD to mutableMapOf(ENABLED_BY_SYSTEM to false, ENABLED_BY_MERCHANT to false),
        FeatureName.BINDING to mutableMapOf(ENABLED_BY_SYSTEM to false, ENABLED_BY_MERCHANT to false),
        FeatureName.SBP to mutableMapOf(ENABLED_BY_SYSTEM to false, ENABLED_BY_MERCHANT to false),
        FeatureName.CLICKSTREAM_METRICS to mutableMapOf(ENABLED_BY_SYSTEM to false, ENABLED_BY_MERCHANT to false),
        FeatureName.SSL to mutableMapOf(ENABLED_BY_SYSTEM to false, ENABLED_BY_MERCHANT to false),
        FeatureName.SHOW_SAVE_BINDING to mutableMapOf(ENABLED_BY_SYSTEM to false, ENABLED_BY_MERCHANT to false),
    )

    override fun getMerchantOptions(): EcomSdkMerchantOptionsConfig {
        // Throws until setMerchantOptions has been called at least once.
        return merchantOptions ?: throw MerchantOptionsNotSetException
    }

    override fun isFeatureEnabledBy(
        featureName: FeatureName,
        activeBy: EcomFeatureParam,
    ): Boolean {
        // A feature absent from the map yields false rather than throwing.
        return featureStates[featureName]?.get(activeBy) == true
    }

    override fun isFeatureAvailable(featureName: FeatureName): Boolean {
        // Each entry holds both flags, so in practice both must be true. For example, SBP toggled
        // on by the config but before applyDisabledFeatures runs stays unavailable, because its
        // merchant flag is still false.
        return featureStates[featureName]?.get(ENABLED_BY_SYSTEM) == true &&
            featureStates[featureName]?.get(ENABLED_BY_MERCHANT) != false
    }

    override fun getServiceUrl(service: SchemaService, param: SchemaParam): String {
        // The decoded value counts as missing when it is blank, which lets the lookup fall through
        // to the IFT schema. A non-blank value returns from getServiceUrl directly, and if both
        // lookups miss the result is an empty string.
        schemas?.get(EnvironmentChecker.currentServer().key)?.let { serviceSchemas ->
            serviceSchemas[service.key]
                ?.get(param.key)
                ?.decodeBase64()
                .let(::nullIfBlank)
                ?.let { return it }
        }
        // Falls back to the IFT server schema when the current server has no value.
        return schemas
            ?.get(ServerEnvironment.IFT_SERVER.key)
            ?.let { serviceSchemas ->
                serviceSchemas[service.key]
                    ?.get(param.key)
                    ?.decodeBase64()
                    .let(::nullIfBlank)
            }
            ?: ""
    }

    override fun applyDisabledFeatures(disabledFeatures: List<EcomSdkFeature>) {
        // Only the five features with a public counterpart are updated, and each one is enabled
        // unless it is listed. For example, passing [PAY_BY_SBP] sets SBP's merchant flag to false
        // and the other four to true, while an empty list enables all five.
        featureStates.keys.forEach { feature ->
            feature.toSdkFeature()?.let { publicFeature ->
                setFeatureState(
                    featureName = feature,
                    activeBy = ENABLED_BY_MERCHANT,
                    isEnabled = publicFeature !in disabledFeatures,
                )
            }
        }
    }

    override fun setup(config: EcomSdkSetupConfig) {
        // Logging has no public counterpart, so this call is the only place its merchant flag is
        // set.
        setFeatureState(
            featureName = FeatureName.ENABLE_LOGGING,
            activeBy = ENABLED_BY_MERCHANT,
            isEnabled = config.enableLogging,
        )
        uiPreferencesRepository.setPreferences(config.ecomUiPreferences)
    }

    override fun setMerchantOptions(config: EcomSdkMerchantOptionsConfig) {
        merchantOptions = config
    }

    override fun applyConfig(config: EcomSdkConfig) {
        // A null or empty toggle list leaves every flag unchanged. Toggles only switch system
        // flags on and never off, so flags set by earlier configs persist.
        if (!config.featuresToggle.isNullOrEmpty()) {
            applyFeatureToggles(config)
        }
        // A null or empty schema map keeps the previously stored schemas.
        if (!config.schemas.isNullOrEmpty()) {
            schemas = config.schemas
        }
    }

    private fun applyFeatureToggles(config: EcomSdkConfig) {
        featureStates.keys.forEach { feature ->
            activateToggledFeature(config, feature.key)
        }
    }

    private fun activateToggledFeature(config: EcomSdkConfig, featureKey: String) {
        // Matching is by exact name; only the presence of a matching entry matters, not its other
        // fields.
        val toggledFeature = config.featuresToggle
            ?.firstOrNull { feature -> feature.name == featureKey }

        if (toggledFeature != null) {
            // Each branch switches on the system flag of the feature whose key matched. A key that
            // matches no branch does nothing.
            when (featureKey) {
                FeatureName.SBP.key -> setFeatureState(FeatureName.SBP, ENABLED_BY_SYSTEM, true)
                FeatureName.BINDING.key -> setFeatureState(FeatureName.BINDING, ENABLED_BY_SYSTEM, true)
                FeatureName.NEW_CARD.key -> setFeatureState(FeatureName.NEW_CARD, ENABLED_BY_SYSTEM, true)
                FeatureName.CLICKSTREAM_METRICS.key -> {
                    setFeatureState(FeatureName.CLICKSTREAM_METRICS, ENABLED_BY_SYSTEM, true)
                }

                FeatureName.SHOW_SAVE_BINDING.key -> {
                    setFeatureState(FeatureName.SHOW_SAVE_BINDING, ENABLED_BY_SYSTEM, true)
                }
                FeatureName.SPAY.key -> setFeatureState(FeatureName.SPAY, ENABLED_BY_SYSTEM, true)
                FeatureName.RESULT_VIEW.key -> setFeatureState(FeatureName.RESULT_VIEW, ENABLED_BY_SYSTEM, true)
                FeatureName.ENABLE_LOGGING.key -> setFeatureState(FeatureName.ENABLE_LOGGING, ENABLED_BY_SYSTEM, true)
                FeatureName.SSL.key -> setFeatureState(FeatureName.SSL, ENABLED_BY_SYSTEM, true)
            }
        }
    }

    fun setFeatureState(
        featureName: FeatureName,
        activeBy: EcomFeatureParam,
        isEnabled: Boolean,
    ) {
        // An unknown feature is silently ignored instead of being added.
        featureStates[featureName]?.put(activeBy, isEnabled)
    }

    private fun FeatureName.toSdkFeature(): EcomSdkFeature? {
        // Any other feature returns null, so applyDisabledFeatures leaves its merchant flag
        // untouched.
        return when (this) {
            FeatureName.RESULT_VIEW -> EcomSdkFeature.RESULT_VIEW
            FeatureName.SBP -> EcomSdkFeature.PAY_BY_SBP
            FeatureName.SPAY -> EcomSdkFeature.PAY_BY_SPAY
            FeatureName.BINDING -> EcomSdkFeature.BINDING
            FeatureName.NEW_CARD -> EcomSdkFeature.NEW_CARD
            else -> null
        }
    }
}
