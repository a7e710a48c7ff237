package app.log

import android.content.Context

/**
 * The device the SDK runs on, for the SDK's logs.
 */
class DeviceInfo(
    val context: Context,
)
