package app.resources

import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import android.content.Context
import android.widget.ImageView

/**
 * The caller's builder block runs after data and target are set, so it can override either. The
 * returned Disposable cancels the enqueued request.
 */
class ImageLoaderHelper(private val context: Context, private val imageLoader: ImageLoader) {
    /**
     * Load image [data] to [targetView] [ImageView]
     * @param data image data
     * @param targetView target ImageView
     * @param imageRequestBuilder customize builder
     */
    fun loadImage(
        data: Any?,
        targetView: ImageView,
        imageRequestBuilder: ImageRequest.Builder.() -> Unit = {}
    ): Disposable = ImageRequest
        .Builder(context)
        .data(data)
        .target(targetView)
        .apply(imageRequestBuilder)
        .build()
        .let { imageLoader.enqueue(it) }
}
