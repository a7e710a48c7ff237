package app.di2

import android.content.Context
import app.log.DeviceInfo

internal class UtilModule() {

    /**
     * Returns a new StorageImpl on each call. Callers that need shared state must reuse one
     * instance.
     */
    fun provideStorage(): Storage {
        return StorageImpl()
    }

    fun provideDeviceInfo(context: Context): DeviceInfo {
        return DeviceInfo(context)
    }

}
