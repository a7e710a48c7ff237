package app.log

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import tracking.Tracker

/** The SDK's log: a sensitive key's value never reaches the system log, wherever the key stands. */
@RunWith(RobolectricTestRunner::class)
class LogWriterTest {

    @Test
    fun sensitiveValuesAreMaskedAlsoWhenTheKeyIsTheLastField() {
        AndroidLogWriter().log("authCode=secret1&amount=100&clientId=secret2", null, Tracker.Severity.ERROR, "tag")
        val logged = ShadowLog.getLogsForTag("EcomSdk").joinToString("\n") { it.msg }
        assertTrue(logged, logged.contains("amount=100"))
        assertFalse(logged, logged.contains("secret"))
    }
}
