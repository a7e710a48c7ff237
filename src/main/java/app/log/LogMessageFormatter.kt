package app.log

/**
 * Turns one log call into printable lines: "[tag] message", then the throwable's stack trace,
 * each line cut to the length Logcat prints in one entry.
 */
object LogMessageFormatter {

    private const val MAX_LINE_LENGTH = 4000

    fun formatLines(tag: String?, message: String, throwable: Throwable?): List<String> {
        val text = buildString {
            if (tag != null) append("[").append(tag).append("] ")
            append(message)
            if (throwable != null) append('\n').append(throwable.stackTraceToString())
        }
        return text.lines().flatMap { it.chunked(MAX_LINE_LENGTH) }
    }
}
