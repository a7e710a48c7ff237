package push.discovery

import android.content.Context
import com.vk.push.common.AppInfo
import com.vk.push.common.Logger
import push.host.HostDiscovery

/**
 * Finds the push host for [projectId] among [preferredHosts]; [onNoHostToBind] is for when none
 * is found.
 */
internal class PushHostDiscovery(
    val projectId: String,
    val context: Context,
    val preferredHosts: List<AppInfo>,
    val logger: Logger,
    val onNoHostToBind: () -> Unit,
) : HostDiscovery
