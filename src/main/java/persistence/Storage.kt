package persistence

import android.content.SharedPreferences

/**
 * The SDK's key-value store.
 */
interface Storage {
    fun getPreferences(): SharedPreferences

    fun putString(key: String, value: String?)
}
