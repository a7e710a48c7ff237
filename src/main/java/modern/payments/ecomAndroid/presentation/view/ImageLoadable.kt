/*
 * Default image loading for views: implementers supply coilImpl, and loadImage either shows the
 * placeholder directly or runs a shimmer over a remote load.
 */
package modern.payments.ecomAndroid.presentation.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.view.isVisible
import app.resources.ImageLoaderHelper
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * A view that loads a remote image through Coil, shimmering until the image or its placeholder
 * is shown.
 */
interface ImageLoadable {

    val coilImpl: ImageLoaderHelper?

    fun loadImage(
        url: String?,
        imageView: ImageView,
        shimmer: ShimmerFrameLayout,
        placeholder: Drawable?,
    ) {
        val loader = coilImpl
        // Without a loader, the placeholder is set at once and the shimmer is left untouched.
        if (loader == null) {
            imageView.setImageDrawable(placeholder)
            return
        }
        shimmer.isVisible = true
        shimmer.startShimmer()
        loader.loadImage(url, imageView) {
            placeholder(placeholder)
            error(placeholder)
            // Any end of the load (cancel, error or success) stops the shimmer; the placeholder
            // also stands in after an error.
            listener(
                onCancel = { shimmer.stopShimmer() },
                onError = { _, _ -> shimmer.stopShimmer() },
                onSuccess = { _, _ -> shimmer.stopShimmer() },
            )
        }
    }
}
