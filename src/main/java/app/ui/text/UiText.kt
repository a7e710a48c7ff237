package app.ui.text

import androidx.annotation.StringRes

/**
 * A text to show, kept as a string resource and its format arguments until a Context resolves it
 * (UiTextFactory.resolve).
 */
data class UiText(
    @StringRes val stringResource: Int,
    val args: List<Any?> = emptyList(),
)
