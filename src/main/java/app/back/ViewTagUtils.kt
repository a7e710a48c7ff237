/*
 * Stores a BackCallback on a view under the R.id.callbackTag key; passing null stores null there.
 */
package app.back

import android.view.View
import app.R

fun View.setCallbackTag(callback: BackCallback?){
    setTag(R.id.callbackTag, callback)
}
