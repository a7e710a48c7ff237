package push.host

/**
 * A way of finding the push host app to bind to.
 */
internal interface HostDiscovery
