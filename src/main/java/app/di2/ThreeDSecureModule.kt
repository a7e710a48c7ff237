package app.di2

import app.request.JsonParamHelperUtil
import app.request.SdkInfoProvider

internal class ThreeDSecureModule() {
    /**
     * Returns ThreeDSecureHelperImpl typed as JsonParamHelperUtil, the type that
     * PaymentOrderProcessor receives.
     */
    fun provideThreeDSecureHelper(sdkInfoProvider: SdkInfoProvider): JsonParamHelperUtil {
        return ThreeDSecureHelperImpl(sdkInfoProvider)
    }

    fun provideThreeDSecureStore(): ThreeDSecureStore {
        return ThreeDSecureStore()
    }
}
