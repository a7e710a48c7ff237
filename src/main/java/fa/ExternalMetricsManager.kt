package fa

import android.os.SystemClock

/**
 * Marks the start of a payment for the metrics reported outside the SDK: each start opens a new
 * metrics session.
 */
class ExternalMetricsManager {

    @Volatile
    var sessionStartedAt: Long? = null
        private set

    fun start() {
        sessionStartedAt = SystemClock.elapsedRealtime()
    }
}
