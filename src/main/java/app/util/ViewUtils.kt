/*
 * Animates a view's bottom margin, picks a button background, applies a text appearance and shows
 * the soft keyboard after a delay. The keyboard path posts to the main looper, then focuses the
 * target view and asks the input method manager to show input. ViewUtils wraps the text-style and
 * background extensions as plain functions.
 */
package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.request.UiPreferencesRepository
import app.R
import com.google.android.material.button.MaterialButton

fun View.animateBottomMargin(
    from: Int,
    to: Int,
    duration: Long,
    fillAfter: Boolean = true,
    listener: Animation.AnimationListener? = null
) {
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            val marginParams = this@animateBottomMargin.layoutParams as? ViewGroup.MarginLayoutParams
            marginParams?.let {
                // Linear step between from and to, e.g. from 0 to 100 at interpolatedTime 0.25
                // gives 25; views without margin params are left unchanged.
                val newMargin = from + (to - from) * interpolatedTime
                it.bottomMargin = newMargin.toInt()
                this@animateBottomMargin.layoutParams = it
            }
        }
    }
    animation.duration = duration
    animation.fillAfter = fillAfter

    animation.setAnimationListener(listener)
    startAnimation(animation)
}
// Chooses the background drawable for the style values 8 and 24; other values get the default one.
fun MaterialButton.setBackgroundStyle(style: Int?) {
    // A null style leaves the current background untouched.
    style?.let {
        val backgroundResId = when (it) {
            8 -> R.drawable.STYLE_8
            24 -> R.drawable.STYLE_24
            else -> R.drawable.DEFAULT
        }
        setBackgroundResource(backgroundResId)
    }
}

fun TextView.applyTextStyle(
    style: UiPreferencesRepository.TextAppearance?,
    textColor: Int? = null
) {
    // A null style keeps the current size and spacing; minHeight is set only when present,
    // truncated to Int.
    style?.let {
        textSize = it.textSize
        it.minHeight?.toInt()?.let { minHeight = it }
        setLineSpacing(it.lineSpacing, 1f)
    }
    textColor?.let { setTextColor(it) }
}

fun View.showDelayedKeyboard(view: View) {
    showDelayedKeyboard(view, 100)
}

fun View.showDelayedKeyboard(view: View, delayMillis: Int) {
    // The receiver only supplies the context; the keyboard targets view, shown on the main thread
    // after the delay.
    Handler(Looper.getMainLooper()).postDelayed({ context.showSoftKeyboard(view) }, delayMillis.toLong())
}

fun Context.showSoftKeyboard(view: View) {
    // Focus comes first so the input method has a focused target.
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

object ViewUtils {
    fun applyTextStyle(textView: TextView, style: UiPreferencesRepository.TextAppearance?, textColor: Int? = null) =
        textView.applyTextStyle(style, textColor)

    fun setBackgroundStyle(view: MaterialButton, background: Int?) = view.setBackgroundStyle(background)
}
