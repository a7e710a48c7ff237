package ta

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [height] pixels between the items of a list (none after the last one); with
 * [skipDecoration] it leaves nothing.
 */
class SpacingItemDecoration(
    private val height: Int,
    private val skipDecoration: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (skipDecoration) return
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = height
        }
    }
}
