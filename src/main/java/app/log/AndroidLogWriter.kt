/*
 * Sends formatted log lines to logcat under one fixed tag, after dropping suppressed priorities
 * and masking sensitive keys.
 */
package app.log

import android.util.Log
import tracking.Tracker

class AndroidLogWriter : LogWriter {
    override fun log(message: String?, throwable: Throwable?, priority: Tracker.Severity, tag: String?) {
        LogMessageFormatter.formatLines(tag, message ?: "", throwable)
            .filter { priority !in getSuppressedPriorities() }
            .map { it.maskParams(getSensitiveKeys()) }
            .forEach { Log.println(priority.toAndroid(), "EcomSdk", it) }
    }
}
