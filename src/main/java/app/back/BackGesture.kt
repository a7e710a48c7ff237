package app.back

import android.window.BackEvent

/**
 * The state of a back gesture: touch position, progress from 0 to 1 and the swiped edge
 * (BackEvent.EDGE_LEFT or EDGE_RIGHT).
 */
class BackGesture(
    val touchX: Float,
    val touchY: Float,
    val progress: Float,
    val swipeEdge: Int,
)

fun BackEvent.toBackGesture(): BackGesture = BackGesture(touchX, touchY, progress, swipeEdge)
