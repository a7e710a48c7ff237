/*
 * Shows three CircleView dots in a LinearLayout that bounce upward one after another in an endless
 * loop. The constructor reads sizes, colours, timing and interpolator from XML attributes and then
 * builds the dots. After the first global layout the animation chain starts: the first dot moves
 * at once, and the second and third follow after their delays. When the third dot's animation
 * ends, the whole chain starts again. onMeasure fixes the view's size from dotSize and dotSpacing.
 */
package modern.payments.ecomAndroid.presentation.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.R
import widget.CircleView

class EcomDotsLoaderView : LinearLayout {
    private var dotSize: Int = 0
    private var dotSpacing: Int = 0
    private var dotPadding: Int = 0
    private var dotStrokeWidth: Int = 0

    @ColorInt
    private var firstDotColor: Int = 0
    @ColorInt
    private var secondDotColor: Int = 0
    @ColorInt
    private var thirdDotColor: Int = 0

    /**
     * These start values apply only when no AttributeSet is given; in that case dotSize and
     * dotSpacing stay 0, so the dots have no size and do not move.
     */
    private var animationDuration: Int = 500
    private var interpolator: Interpolator = LinearInterpolator()
    private var secondDelay: Int = 100
    private var thirdDelay: Int = 200

    private lateinit var firstCircle: CircleView
    private lateinit var secondCircle: CircleView
    private lateinit var thirdCircle: CircleView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * readAttributes must run before initCircles, because the dots are created with the size and
     * colours it sets.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        attrs?.let {
            readAttributes(attrs)
        }
        initCircles()
    }

    private fun getTranslateAnim(): TranslateAnimation {
        // Moves the dot up by three dot sizes, for example 24 px when dotSize is 8. One repeat in
        // REVERSE brings it back, so one bounce takes twice animationDuration, which is 1000 ms by
        // default.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, -(dotSize * 3).toFloat())
        translateAnimation.apply {
            duration = animationDuration.toLong()
            // The end position after the reverse pass is the start, so fillAfter leaves the dot at
            // rest in its original place.
            fillAfter = true
            repeatCount = 1
            repeatMode = Animation.REVERSE
            interpolator = this@EcomDotsLoaderView.interpolator
        }
        return translateAnimation
    }

    private fun readAttributes(attrs: AttributeSet) {
        // The TypedArray is recycled once every value has been read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.EcomDotsLoaderView, 0, 0)
        dotSize = a.getDimensionPixelSize(
            R.styleable.EcomDotsLoaderView_dotSize,
            resources.getDimensionPixelSize(R.dimen.ecom_dots_loader_dot_size)
        )
        dotSpacing = a.getDimensionPixelSize(
            R.styleable.EcomDotsLoaderView_dotSpacing,
            resources.getDimensionPixelSize(R.dimen.ecom_dots_loader_dot_spacing)
        )
        // All three colours fall back to the same colour resource, so the dots differ only when
        // XML sets them apart.
        firstDotColor = a.getColor(R.styleable.EcomDotsLoaderView_firstDotColor, ContextCompat.getColor(context, R.color.ecom_dots_loader_dot_color))
        secondDotColor = a.getColor(R.styleable.EcomDotsLoaderView_secondDotColor, ContextCompat.getColor(context, R.color.ecom_dots_loader_dot_color))
        thirdDotColor = a.getColor(R.styleable.EcomDotsLoaderView_thirdDotColor, ContextCompat.getColor(context, R.color.ecom_dots_loader_dot_color))
        dotStrokeWidth = a.getDimensionPixelSize(
            R.styleable.EcomDotsLoaderView_dotStrokeWidth,
            resources.getDimensionPixelSize(R.dimen.ecom_dots_loader_dot_stroke_width)
        )
        dotPadding = a.getDimensionPixelSize(
            R.styleable.EcomDotsLoaderView_dotPadding,
            resources.getDimensionPixelSize(R.dimen.ecom_dots_loader_dot_padding)
        )
        animationDuration = a.getInt(R.styleable.EcomDotsLoaderView_animationDuration, 500)
        // The interpolator is loaded from a resource id and defaults to the platform linear
        // interpolator.
        interpolator = AnimationUtils.loadInterpolator(
            context,
            a.getResourceId(R.styleable.EcomDotsLoaderView_interpolator, android.R.anim.linear_interpolator)
        )
        secondDelay = a.getInt(R.styleable.EcomDotsLoaderView_secondDotDelay, 100)
        thirdDelay = a.getInt(R.styleable.EcomDotsLoaderView_thirdDotDelay, 200)
        a.recycle()
    }

    private fun initCircles() {
        // Clears any children before the three dots are added, so only the dots remain.
        removeAllViews()
        removeAllViewsInLayout()
        firstCircle = CircleView(
            context,
            dotSize,
            firstDotColor
        )
        secondCircle = CircleView(
            context,
            dotSize,
            secondDotColor
        )
        thirdCircle = CircleView(
            context,
            dotSize,
            thirdDotColor
        )
        // The second and third dots are 2×dotSize wide and 3×dotSize tall, with dotSpacing on
        // their left. The first dot gets default params and no margin, so spacing appears only
        // between dots.
        val params = LayoutParams(dotSize * 2, dotSize * 3).apply {
            leftMargin = dotSpacing
        }
        setVerticalGravity(Gravity.CENTER)
        setHorizontalGravity(Gravity.CENTER)
        addView(firstCircle)
        addView(secondCircle, params)
        addView(thirdCircle, params)
        // Animations start only once the view has been laid out. The listener removes itself so
        // that a later layout pass does not start a second chain.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                startAnimations()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Timeline with defaults: dot one at 0 ms, dot two at 100 ms and dot three at 200 ms. Dot
     * three finishes at 1200 ms, and then this method runs again.
     */
    private fun startAnimations() {
        val firstCircleAnim = getTranslateAnim()
        firstCircle.startAnimation(firstCircleAnim)
        val secondCircleAnim = getTranslateAnim()
        Handler(Looper.getMainLooper()).apply {
            postDelayed({
                secondCircle.startAnimation(secondCircleAnim)
            }, secondDelay.toLong())
        }
        val thirdCircleAnim = getTranslateAnim()
        Handler(Looper.getMainLooper()).apply {
            postDelayed({
                thirdCircle.startAnimation(thirdCircleAnim)
            }, thirdDelay.toLong())
        }
        // The listener is attached after posting but before the delayed start runs, because the
        // post only runs on a later turn of the main looper.
        thirdCircleAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) = Unit
            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation?) {
                startAnimations()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the incoming measure specs. For dotSize 10 and dotSpacing 5, the width is (70 +
        // 10) × 2 = 160 and the height is 140.
        val desiredWidth = (dotSize * 7 + dotSpacing * 2) * 2
        val desiredHeight = dotSize * 7 * 2
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    /*
    Устанавливает цвета всех точек лоадера
     */
    fun setDotColor(color: Int) {
        // The circles always exist here, because the constructor creates them.
        firstCircle.setCircleColor(color)
        secondCircle.setCircleColor(color)
        thirdCircle.setCircleColor(color)
    }
}
