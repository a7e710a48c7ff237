package push.host

import push.auth.AuthSession

/**
 * The discoveries tried in order to bind to a push host, and the auth session when one backs them.
 */
internal class HostBinding(
    val primaryHostDiscovery: HostDiscovery,
    val secondaryHostDiscovery: HostDiscovery,
    val session: AuthSession?,
)
