// Stand-in for the push client SDK's com.vk.push.common.HostInfoProvider (the SDK is not available
// here): the scheme and host of a push backend.
package com.vk.push.common

interface HostInfoProvider {
    val host: String
    val scheme: String
}
