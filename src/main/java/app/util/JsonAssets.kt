package app.util

import android.content.Context
import app.request.EcomSdkOptionsRepository
import tracking.Tracker

/**
 * Reads the SDK's JSON files from the app's assets.
 */
object JsonAssets {

    /**
     * The text of the asset [fileName]; null (and a tracked error) when it cannot be read.
     */
    fun load(
        fileName: String,
        context: Context,
        tracker: Tracker,
        ecomSdkOptionsRepository: EcomSdkOptionsRepository
    ): String? = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        tracker.track(
            message = "Load asset $fileName",
            errorType = Tracker.ErrorType.EXCEPTION,
            severity = Tracker.Severity.ERROR,
            throwable = e,
            ecomSdkOptionsRepository = ecomSdkOptionsRepository
        )
        null
    }
}
