package app.events

/**
 * Events of the 3DS method screen (WebViewFragment) that its view model acts on.
 */
sealed interface ScreenEvent {
    /**
     * The screen is shown (sent from onStart): the method page may be posted now.
     */
    data object Start : ScreenEvent
}
