/*
 * Reads and writes one private SharedPreferences file named by PREFERENCES_NAME through the given
 * context, fetching it again on each call.
 */
package storageimpl

import android.content.Context
import android.content.SharedPreferences
import persistence.Storage

/**
 * Storage in the SDK's own private shared preferences file.
 */
class StorageImpl(private val context: Context) : Storage {

    override fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun putString(key: String, value: String?) {
        // apply writes to disk in the background, and a null value removes the key.
        getPreferences().edit().putString(key, value).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "ecom_sdk_storage"
    }
}
