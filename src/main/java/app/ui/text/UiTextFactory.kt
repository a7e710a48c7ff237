/*
 * Builds UiText values from a resource ID and varargs, and later formats them against a Context's
 * resources.
 */
package app.ui.text

import android.content.Context
import androidx.annotation.StringRes

object UiTextFactory {

    fun create(@StringRes stringResource: Int, vararg args: Any?): UiText =
        UiText(stringResource, args.toList())

    /**
     * The string resource formatted with the text's arguments.
     */
    fun resolve(uiText: UiText, context: Context): String =
        context.getString(uiText.stringResource, *uiText.args.toTypedArray())
}
