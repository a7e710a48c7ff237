package push.binding

import com.vk.push.common.AppInfo
import push.host.HostBinding

/**
 * Builds the binding to a push host app, preferring [masterHost].
 */
internal interface BindingFactory {
    fun bind(masterHost: AppInfo, onNoHostToBind: () -> Unit): HostBinding
}
