// Stand-in for the push client SDK's com.vk.push.common.AppInfo (the SDK is not available here):
// names an app that can host the push service.
package com.vk.push.common

data class AppInfo(val packageName: String)
