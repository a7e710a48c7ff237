/*
 * Holds the SDK setup settings: a required Android context, stage and Boolean callback, plus
 * optional UI preferences, disabled features, logging flag and metric callback.
 */
package modern.payments.ecomAndroid.api

import android.content.Context
import modern.payments.ecomAndroid.api.analytic.model.AnalyticalEvent
import stage.ErrorStage

data class EcomSdkSetupConfig(
    val context: Context,
    val ecomUiPreferences: EcomUiPreferences? = null,
    val stage: ErrorStage,
    val disabledFeatures: List<EcomSdkFeature> = emptyList(),
    val enableLogging: Boolean = false,
    val callback: (Boolean) -> Unit,
    val metricCallback: ((Pair<AnalyticalEvent, Int>) -> Unit)? = null,
)
