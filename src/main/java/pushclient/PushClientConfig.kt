package pushclient

import com.vk.push.common.AppInfo
import com.vk.push.common.HostInfoProvider
import com.vk.push.common.Logger

/**
 * Settings of the push client: the apps that may host it, the preferred one, and the push and
 * publish backends.
 */
data class PushClientConfig(
    val logger: Logger,
    val hosts: List<AppInfo>,
    val defaultProvider: AppInfo?,
    val hostInfoProvider: HostInfoProvider,
    val pubHostInfoProvider: HostInfoProvider,
)
