package mapkit

/**
 * Process-wide flag: set once the map kit has its locale and API key, so a second engine
 * configuration in the same process does not set them again.
 */
object MapKitInitState {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun setInitialized(value: Boolean) {
        initialized = value
    }
}
