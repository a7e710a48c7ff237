/*
 * Tracks soft keyboard visibility by listening for global layout changes on a root container and
 * pushing a KeyboardState into the view model when visibility flips. The listener is registered
 * from onViewReady and removed in onDestroyView.
 */
package app.ui

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.R.id as ViewIds

/**
 * Fragment that handles keyboard visibility state.
 */
abstract class KeyboardAwareFragment<
    ActionEvent : Any,
    VM : StatefulViewModel,
    B : ViewBinding,
    > : BaseFragment<ActionEvent, VM, B>() {

    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onViewReady() {
        super.onViewReady()
        registerKeyboardListener()
    }

    private fun registerKeyboardListener() {
        // The root container is looked up in the first fragment of the activity's fragment
        // manager, not in this fragment's own view.
        val fragment =
            activity?.supportFragmentManager?.fragments?.firstOrNull()
        val rootView = fragment?.view?.findViewById<ConstraintLayout>(ViewIds.rootContainer)

        if (rootView != null) {
            keyboardListener = createKeyboardListener(rootView)
            rootView.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
        }
    }

    private fun createKeyboardListener(
        rootView: ConstraintLayout,
    ): ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            updateKeyboardState(rootView, this)
        }

    override fun onDestroyView() {
        keyboardListener?.let { listener ->
            activity?.findViewById<FrameLayout>(ViewIds.rootContainer)?.run {
                viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            }
        }
        super.onDestroyView()
    }

    companion object {

        private fun updateKeyboardState(
            rootView: ConstraintLayout,
            fragment: KeyboardAwareFragment<*, *, *>,
        ) {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)

            val screenHeight = rootView.rootView.height
            // With a 2000 px root view and a visible frame from 50 to 1200, the keypad height is
            // 800 and the keyboard size is 850.
            val keypadHeight = screenHeight - rect.bottom

            val keyboardSize = rootView.rootView.height - (rect.bottom - rect.top)
            // A negative size, where the visible frame is taller than the root view, is ignored.
            if (keyboardSize < 0) {
                return
            }

            try {
                // the keyboard counts as shown when it covers more than 15% of the screen
                val isKeyboardShowing = keypadHeight > screenHeight * 0.15
                // In that example 800 exceeds 300, so isOpen becomes true; the state is written
                // only when isOpen changes, so a height change alone never triggers an update.
                if (fragment.viewModel.state.value.isOpen != isKeyboardShowing) {
                    fragment.viewModel.updateState(
                        KeyboardState(
                            isOpen = isKeyboardShowing,
                            height = keyboardSize,
                        )
                    )
                }
            } catch (_: IllegalStateException) {
                // ignore errors while reading or updating the state
            }
        }
    }
}
