package app.ui

/**
 * Whether the soft keyboard is open and how tall it is, in pixels.
 */
data class KeyboardState(
    val isOpen: Boolean = false,
    val height: Int = 0,
)
