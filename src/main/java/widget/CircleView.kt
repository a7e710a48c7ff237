/*
 * Draws one anti-aliased filled circle, asking for sizePx in each direction and centring it within
 * whatever size the parent grants.
 */
package widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.annotation.ColorInt

/**
 * A filled circle of [sizePx] diameter, used as one dot of the loader.
 */
class CircleView(
    context: Context,
    private val sizePx: Int,
    @ColorInt color: Int,
) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        this.color = color
    }

    fun setCircleColor(@ColorInt color: Int) {
        paint.color = color
        // invalidate makes the new color appear on the next draw.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(sizePx, widthMeasureSpec),
            resolveSize(sizePx, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius never exceeds half the smallest side; with 10 by 16 pixels granted and sizePx
        // 12, it is 5.
        val radius = minOf(width, height, sizePx) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
