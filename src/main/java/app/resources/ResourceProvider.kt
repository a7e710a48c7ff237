package app.resources

import android.content.res.AssetManager
import androidx.annotation.StringRes

/**
 * Strings and assets of the SDK without handing out a Context.
 */
internal interface ResourceProvider {
    fun getString(@StringRes id: Int, vararg args: Any?): String

    val assets: AssetManager
}
