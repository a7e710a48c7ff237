package app.log

import tracking.Tracker

interface LogWriter {

    fun log(message: String?, throwable: Throwable?, priority: Tracker.Severity, tag: String?)

    fun getSensitiveKeys(): List<String> = listOf("authCode", "clientId", "dynatraceApplicationId", "client_id")

    // Messages with one of these priorities are not written.
    fun getSuppressedPriorities(): List<Tracker.Severity> = listOf(Tracker.Severity.DEBUG)

    /**
     * Replaces the optionally quoted key through the next & or comma, delimiter included, or
     * through the end of the line when the key is the last field.
     */
    fun String.maskParams(paramsToMask: List<String>): String {
        return paramsToMask.fold(this) { maskedString, param ->
            maskedString.replace(Regex("\"?$param\"?.*?([&,]|$)"), """"$param":"***"""")
        }
    }
}
