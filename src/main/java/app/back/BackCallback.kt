package app.back

/**
 * Receives the phases of a back gesture from a [BackHandler].
 */
interface BackCallback {
    fun onBackStarted(event: BackGesture)
    fun onBackProgressed(event: BackGesture)
    fun onBackInvoked()
    fun onBackCancelled()
}
