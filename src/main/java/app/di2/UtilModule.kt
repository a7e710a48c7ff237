/*
 * Supplies Context-based utilities: a StorageImpl typed as Storage, and a DeviceInfo, each newly
 * created per call.
 */
package app.di2

import android.content.Context
import app.log.DeviceInfo
import persistence.Storage
import storageimpl.StorageImpl

internal class UtilModule() {

    fun provideStorage(context: Context): Storage {
        return StorageImpl(context)
    }

    fun provideDeviceInfo(context: Context): DeviceInfo {
        return DeviceInfo(context)
    }

}
