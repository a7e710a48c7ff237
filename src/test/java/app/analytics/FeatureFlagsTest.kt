/*
 * Builds a FeatureToggleStore on the app's UiPreferencesRepository and checks how availability
 * combines the config's toggles with the merchant's disabled list. A method counts only if the
 * config names it and the merchant's list omits it. A later applyDisabledFeatures replaces the
 * earlier list rather than adding to it.
 */
package app.analytics

import app.model.FeatureName
import app.request.UiPreferencesRepository
import modern.payments.ecomAndroid.api.EcomSdkFeature
import modern.payments.ecomAndroid.domain.model.feature.EcomFeatureParam
import modern.payments.ecomAndroid.domain.model.response.EcomSdkConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Feature flags: a method is offered only when the SDK config toggles it on and the merchant did not disable it. */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {

    @Test
    fun configEnablesAndMerchantDisables() {
        val store = FeatureToggleStore(UiPreferencesRepository(RuntimeEnvironment.getApplication()))
        // The config toggles SBP, NEW_CARD and SHOW_SAVE_BINDING. BINDING is absent, so it stays
        // unavailable even though the merchant never disabled it.
        store.applyConfig(EcomSdkConfig(listOf(EcomSdkConfig.FeatureToggle(FeatureName.SBP.key),
            EcomSdkConfig.FeatureToggle(FeatureName.NEW_CARD.key), EcomSdkConfig.FeatureToggle(FeatureName.SHOW_SAVE_BINDING.key)), null, null))
        store.applyDisabledFeatures(listOf(EcomSdkFeature.PAY_BY_SBP))
        assertEquals(false, store.isFeatureAvailable(FeatureName.SBP))
        assertEquals(true, store.isFeatureAvailable(FeatureName.NEW_CARD))
        assertEquals(false, store.isFeatureAvailable(FeatureName.BINDING))
        // SHOW_SAVE_BINDING counts as enabled by the system because the config toggle alone turned
        // it on.
        assertEquals(true, store.isFeatureEnabledBy(FeatureName.SHOW_SAVE_BINDING, EcomFeatureParam.ENABLED_BY_SYSTEM))
        // An empty list clears the earlier disabling, so SBP becomes available again.
        store.applyDisabledFeatures(emptyList())
        assertEquals(true, store.isFeatureAvailable(FeatureName.SBP))
    }
}
