/*
 * Implements ResourceProvider on top of a Context, formatting strings through UiTextFactory and
 * passing through the context's assets.
 */
package app.resources

import app.ui.text.UiTextFactory
import android.content.Context
import android.content.res.AssetManager
import androidx.annotation.StringRes

internal class StringResourceProvider(private val context: Context) : ResourceProvider {
    /**
     * Wraps id and args into a UiTextFactory value, then resolves it against this context.
     */
    override fun getString(@StringRes id: Int, vararg args: Any?): String =
        UiTextFactory.resolve(UiTextFactory.create(id, *args), context)

    override val assets: AssetManager get() = context.assets
}
