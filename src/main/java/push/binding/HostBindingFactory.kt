/*
 * Builds a HostBinding for a single master host from an IPC discovery and a push discovery, both
 * limited to that host, with no session attached. Each discovery gets the caller's no-host
 * callback in its own wrapper type, so the two paths hold distinct objects that call the same
 * function.
 */
package push.binding

import push.host.HostBinding
import push.discovery.PushHostDiscovery
import android.content.Context
import com.vk.push.common.AppInfo
import com.vk.push.common.Logger
import push.ipc.IpcHostDiscovery

internal class HostBindingFactory(
    private val context: Context,
    private val projectId: String,
    private val logger: Logger
) : BindingFactory {

    override fun bind(
        masterHost: AppInfo,
        onNoHostToBind: () -> Unit
    ): HostBinding {
        val preferredHosts = listOf(masterHost)

        return HostBinding(
            primaryHostDiscovery = IpcHostDiscovery(
                context,
                preferredHosts,
                logger,
                PrimaryNoHostCallback(onNoHostToBind)
            ),
            secondaryHostDiscovery = PushHostDiscovery(
                projectId,
                context,
                preferredHosts,
                logger,
                SecondaryNoHostCallback(onNoHostToBind)
            ),
            session = null
        )
    }
}
