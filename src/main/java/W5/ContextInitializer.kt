package W5

import android.content.Context

/**
 * Holds the application context for SDK parts that have no injected one.
 */
object ContextInitializer {
    @Volatile
    lateinit var appContext: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }
}
