package push.auth

import android.content.Context
import com.vk.push.common.AppInfo
import com.vk.push.common.Logger

/**
 * The authorised session of [projectId] with a push host among [preferredHosts].
 */
internal class AuthSession(
    val projectId: String,
    val context: Context,
    val preferredHosts: List<AppInfo>,
    val logger: Logger,
    val onNoHostToBind: () -> Unit,
)
