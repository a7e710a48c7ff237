/*
 * Builds a HostBinding for a single master host, in which both discovery paths share one
 * AuthSession that is also returned as the binding's session. The session and the IPC discovery
 * get the same one-element host list and the caller's no-host callback without any wrapper.
 */
package push.binding

import push.auth.AuthHostBinding
import push.auth.AuthHostDiscovery
import push.auth.AuthSession
import push.host.HostBinding
import android.content.Context
import com.vk.push.common.AppInfo
import com.vk.push.common.Logger
import push.ipc.IpcHostDiscovery

internal class AuthHostBindingFactory(
    private val context: Context,
    private val projectId: String,
    private val logger: Logger
) : BindingFactory {

    override fun bind(
        masterHost: AppInfo,
        onNoHostToBind: () -> Unit
    ): HostBinding {
        val preferredHosts = listOf(masterHost)

        val session = AuthSession(
            projectId,
            context,
            preferredHosts,
            logger,
            onNoHostToBind
        )

        val authIpcClient = IpcHostDiscovery(
            context,
            preferredHosts,
            logger,
            onNoHostToBind
        )

        // The same session instance reaches both discovery objects and the binding itself.
        return HostBinding(
            primaryHostDiscovery = AuthHostBinding(session, authIpcClient),
            secondaryHostDiscovery = AuthHostDiscovery(session),
            session = session
        )
    }

}
