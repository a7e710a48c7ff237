package tracking

import android.util.Log
import app.log.AndroidLogWriter
import app.log.LogWriter
import app.model.FeatureName
import app.request.EcomSdkOptionsRepository

/**
 * The SDK's log: each message goes to the log writers, and only while logging is on (the
 * ENABLE_LOGGING feature, set by the merchant's setup and the SDK config).
 */
class Tracker(
    private val writers: List<LogWriter> = listOf(AndroidLogWriter()),
) {

    fun track(
        message: String,
        errorType: ErrorType,
        severity: Severity = Severity.DEBUG,
        throwable: Throwable? = null,
        ecomSdkOptionsRepository: EcomSdkOptionsRepository,
    ) {
        if (!ecomSdkOptionsRepository.isFeatureAvailable(FeatureName.ENABLE_LOGGING)) return
        writers.forEach { it.log(message, throwable, severity, errorType.name) }
    }

    /**
     * A step of the payment flow, written at the DEBUG level.
     */
    fun logEvent(message: String, ecomSdkOptionsRepository: EcomSdkOptionsRepository) {
        if (!ecomSdkOptionsRepository.isFeatureAvailable(FeatureName.ENABLE_LOGGING)) return
        writers.forEach { it.log(message, null, Severity.DEBUG, null) }
    }

    enum class ErrorType {
        EXCEPTION,
        WEB_VIEW,
    }

    enum class Severity {
        ERROR,
        DEBUG;

        fun toAndroid(): Int = when (this) {
            ERROR -> Log.ERROR
            DEBUG -> Log.DEBUG
        }
    }
}
