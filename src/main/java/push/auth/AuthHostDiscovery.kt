package push.auth

import push.host.HostDiscovery

/**
 * Finds the push host through the hosts of [session].
 */
internal class AuthHostDiscovery(
    val session: AuthSession,
) : HostDiscovery
