package app.tracer

/**
 * Available log levels for log messages.
 */
class LogLevel private constructor(
    /**
     * Level's string value.
     */
    private val value: String
) {

    /**
     * Returns string value of level.
     */
    override fun toString(): String {
        // Returns the level name, for example "WARNING".
        return value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * The constructor is private, so these six are the only instances and levels can be compared
     * by reference.
     */
    companion object {
        /**
         * Fatal log level.
         */
        val FATAL = LogLevel("FATAL")
        /**
         * Error level.
         */
        val ERROR = LogLevel("ERROR")
        /**
         * Warning level.
         */
        val WARNING = LogLevel("WARNING")
        /**
         * Notice level.
         */
        val NOTICE = LogLevel("NOTICE")
        /**
         * Information level.
         */
        val INFO = LogLevel("INFO")
        /**
         * Debug level.
         */
        val DEBUG = LogLevel("DEBUG")
    }

}
