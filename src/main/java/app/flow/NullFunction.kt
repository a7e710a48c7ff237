package app.flow

/**
 * Function that always returns null.
 */
internal object NullFunction : () -> Nothing? {
    /**
     * This is a singleton, so every collection reuses one instance. The Nothing? return type means
     * it can only ever return null.
     */
    override fun invoke(): Nothing? {
        return null
    }
}
