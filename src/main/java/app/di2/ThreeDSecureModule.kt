package app.di2

import app.request.ThreeDSecureHelper
import app.request.SdkInfoProvider

internal class ThreeDSecureModule() {
    /**
     * Returns ThreeDSecureHelperImpl typed as ThreeDSecureHelper, the type that
     * PaymentOrderProcessor receives.
     */
    fun provideThreeDSecureHelper(sdkInfoProvider: SdkInfoProvider): ThreeDSecureHelper {
        return ThreeDSecureHelperImpl(sdkInfoProvider)
    }

    fun provideThreeDSecureStore(): ThreeDSecureStore {
        return ThreeDSecureStore()
    }
}
