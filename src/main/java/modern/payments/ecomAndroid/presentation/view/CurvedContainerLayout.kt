/*
 * Draws a filled white shape behind the children of a ConstraintLayout, with rounded top corners
 * and square bottom corners. The outline is rebuilt in onSizeChanged, drawn in onDraw, and its
 * colour can be changed later through setCurvedViewBackground.
 */
package modern.payments.ecomAndroid.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class CurvedContainerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Fill paint for the outline, configured in init.
     */
    private val paint =
        Paint()
    /**
     * Outline shared by onSizeChanged, which builds it, and onDraw, which paints it.
     */
    private val path = Path()
    private val topLeftRect = RectF()
    private val topRightRect = RectF()

    init {
        this.setBackgroundColor(Color.TRANSPARENT)
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        this.clipChildren=true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.apply {
            // The outline of the earlier size is dropped first.
            reset()
            // With curveSize 40 the corner box is 0,0 to 80,80, so the arc from 180° sweeping 90°
            // runs from (0,40) to (40,0), giving a corner radius of 40 px.
            topLeftRect[0f, 0f, curveSize * 2] = curveSize * 2
            addArc(topLeftRect, 180f, 90f)
            lineTo(w.toFloat() - curveSize, 0f)
            // For w = 400 this box is 320,0 to 400,80, and the arc runs from (360,0) down to
            // (400,40).
            topRightRect[w - curveSize * 2, 0f, w.toFloat()] = curveSize * 2
            addArc(topRightRect, 270f, 90f)
            lineTo(w.toFloat(), h.toFloat())
            lineTo(0f, h.toFloat())
            lineTo(0f, curveSize)
            close()
        }
    }

    fun setCurvedViewBackground(color: Int) {
        // The view is drawn again with the new colour.
        paint.color = color
        invalidate()
    }

    companion object {
        /**
         * Corner radius in raw pixels, not scaled by screen density.
         */
        private const val curveSize = 40f
    }
}
