package app.back

import android.view.View
import app.R.id as ViewTagKeys

/**
 * Stores the callback under a fixed key. Passing null clears any stored callback.
 */
fun View.setCallbackTag(callback: BackCallback?){
    setTag(ViewTagKeys.callbackTag, callback)
}
