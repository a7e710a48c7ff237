package modern.payments.ecomAndroid.api

import android.content.Context
import callback.ApiCaller
import stage.ErrorStage

/**
 * Only context, stage and callback have no default and must be supplied.
 */
data class EcomSdkSetupConfig(
    val context: Context,
    val ecomUiPreferences: EcomUiPreferences? = null,
    val stage: ErrorStage,
    val disabledFeatures: List<EcomSdkFeature> = emptyList(),
    val enableLogging: Boolean = false,
    val callback: ApiCaller,
    val metricCallback: ApiCaller? = null,
)
