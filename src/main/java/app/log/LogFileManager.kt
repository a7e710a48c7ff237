/*
 * Appends formatted, masked log lines to one file and later uploads every file in the same
 * directory. Writes and the upload's read share this instance's lock, so the upload does not read
 * one log call's lines halfway. Upload failures, including non-2xx answers, come back as a failed
 * Result rather than a thrown exception.
 */
package app.log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import tracking.Tracker
import java.io.File

/**
 * Writes the SDK log into a file under the external SDK_logs directory and uploads the collected
 * log files to [uploadUrl]; the upload answers the server's reply text.
 */
class LogFileManager(
    private val storageDir: ExternalStorageDir,
    private val client: OkHttpClient,
    private val uploadUrl: String,
) : LogWriter {

    /**
     * The path is rebuilt on each access from the directory the storage gives at that moment.
     */
    private val logFile: File
        get() = File(storageDir.getDirectory(), LOG_FILE_NAME)

    override fun log(message: String?, throwable: Throwable?, priority: Tracker.Severity, tag: String?) {
        // A null message is logged as empty text, and every line gets the severity name in front.
        val lines = LogMessageFormatter.formatLines(tag, message ?: "", throwable)
            .map { "${priority.name} ${it.maskParams(getSensitiveKeys())}\n" }
        synchronized(this) {
            lines.forEach { logFile.appendText(it) }
        }
    }

    suspend fun upload(): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val text = synchronized(this@LogFileManager) {
                // A null listing gives no files; sorting by name fixes the order, and the files
                // are joined with nothing between them.
                storageDir.getDirectory().listFiles().orEmpty()
                    .filter { it.isFile }
                    .sortedBy { it.name }
                    .joinToString("") { it.readText() }
            }
            val request = Request.Builder()
                .url(uploadUrl)
                .post(text.toRequestBody("text/plain; charset=utf-8".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // A non-2xx status throws here, and runCatching turns it into a failure that holds
                // the status and the reply.
                check(response.isSuccessful) { "Log upload failed: HTTP ${response.code} $body" }
                body
            }
        }
    }

    private companion object {
        const val LOG_FILE_NAME = "ecom_sdk.log"
    }
}
