/*
 * Builds adjusted copies of a push client config from optional init options. withInitOptions reads
 * a provider and a stand from a map and passes them through withDefaultProvider, then withStand.
 * When a value is null, that step returns the config unchanged.
 */
package app.pushconfig

import com.vk.push.common.AppInfo
import com.vk.push.common.HostInfoProvider
import pushclient.PushClientConfig

fun PushClientConfig.withInitOptions(map: Map<String, Any>?): PushClientConfig {
    // Safe casts turn a missing key or a value of the wrong type into null.
    val defaultProvider = map?.get("defaultProvider") as? AppInfo
    return withDefaultProvider(defaultProvider)
        .withStand(map?.get("stand") as? String)
}

fun PushClientConfig.withDefaultProvider(defaultProvider: AppInfo?): PushClientConfig {
    return if (defaultProvider == null) {
        this
    } else {
        logger.info("Init RuStorePushClient with defaultProvider = $defaultProvider")
        // The provider also becomes the only entry in hosts.
        copy(defaultProvider = defaultProvider)
            .copy(hosts = listOf(defaultProvider))
    }
}

fun PushClientConfig.withStand(stand: String?): PushClientConfig {
    return if (stand == "prod" || stand == null) {
        this
    } else {
        logger.info("Init RuStorePushClient with stand = $stand")
        // For stand "test", the hosts become push.test.stand.example and
        // publish.test.stand.example, both over https.
        copy(
            hostInfoProvider = object : HostInfoProvider {
                override val host: String = String.format("push.%s.stand.example", stand)
                override val scheme: String = "https"
            },
        )
            .copy(
                pubHostInfoProvider = object : HostInfoProvider {
                    override val host: String = String.format("publish.%s.stand.example", stand)
                    override val scheme: String = "https"
                },
            )
    }
}
