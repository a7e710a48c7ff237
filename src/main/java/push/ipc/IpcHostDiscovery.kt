package push.ipc

import android.content.Context
import com.vk.push.common.AppInfo
import com.vk.push.common.Logger
import push.host.HostDiscovery

/**
 * Finds the push host among [preferredHosts] over IPC; [onNoHostToBind] is for when none answers.
 */
internal class IpcHostDiscovery(
    val context: Context,
    val preferredHosts: List<AppInfo>,
    val logger: Logger,
    val onNoHostToBind: () -> Unit,
) : HostDiscovery
