package app.util

import android.content.Context
import androidx.annotation.DimenRes

object DimensionUtils {

    /**
     * The dimension in whole pixels, rounded.
     */
    fun toPixels(context: Context, @DimenRes id: Int): Int =
        context.resources.getDimensionPixelSize(id)

    /**
     * The dimension in whole pixels, truncated, as an offset.
     */
    fun toPixelOffset(context: Context, @DimenRes id: Int): Int =
        context.resources.getDimensionPixelOffset(id)
}
