package events

/**
 * Events of the 3DS challenge screen (ChallengeWebViewFragment) that its view model acts on.
 */
sealed interface WebViewEvent {
    /**
     * The screen is shown (sent from onStart): the challenge page may be loaded now.
     */
    data object Start : WebViewEvent
}
