// Stand-in for the push client SDK's com.vk.push.common.Logger (the SDK is not available here):
// the logger the push client configuration writes to.
package com.vk.push.common

interface Logger {
    fun info(message: String)
}
