package push.auth

import push.host.HostDiscovery
import push.ipc.IpcHostDiscovery

/**
 * Binds to the push host through [session], reaching it over [ipcClient].
 */
internal class AuthHostBinding(
    val session: AuthSession,
    val ipcClient: IpcHostDiscovery,
) : HostDiscovery
