/*
 * Each check asks the options repository whether one feature is available. The four methods map
 * one-to-one to FeatureName.SBP, SPAY, BINDING and NEW_CARD, and add no logic of their own.
 */
package app.util

import app.model.FeatureName
import app.request.EcomSdkOptionsRepository

/**
 * Which payment methods the SDK config and the merchant leave on.
 */
object SdkOptionsUtils {

    fun isSbpEnabled(repository: EcomSdkOptionsRepository): Boolean =
        repository.isFeatureAvailable(FeatureName.SBP)

    fun isSpayEnabled(repository: EcomSdkOptionsRepository): Boolean =
        repository.isFeatureAvailable(FeatureName.SPAY)

    fun isBindingEnabled(repository: EcomSdkOptionsRepository): Boolean =
        repository.isFeatureAvailable(FeatureName.BINDING)

    fun isNewCardEnabled(repository: EcomSdkOptionsRepository): Boolean =
        repository.isFeatureAvailable(FeatureName.NEW_CARD)
}
