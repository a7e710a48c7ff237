/*
 * Builds an ImageLoaderHelper around a Coil ImageLoader that loads through the given OkHttpClient
 * and has an SVG decoder added to its components.
 */
package app.di2

import android.content.Context
import app.resources.ImageLoaderHelper
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import okhttp3.OkHttpClient

internal class NetworkModule() {

    fun provideImageLoaderHelper(context: Context, okHttpClient: OkHttpClient): ImageLoaderHelper {
        val imageLoader = buildImageLoader(context, okHttpClient)
        return ImageLoaderHelper(context, imageLoader)
    }

    private fun buildImageLoader(context: Context, okHttpClient: OkHttpClient): ImageLoader {
        // The lambda returns the same client each time, so image requests share its settings and
        // connection pool.
        val loaderBuilder = ImageLoader.Builder(context)
            .okHttpClient { okHttpClient }

        val componentsBuilder = ComponentRegistry.Builder()
        // Coil does not decode SVG by itself, so this factory is what lets SVG images load.
        componentsBuilder.add(SvgDecoder.Factory())

        loaderBuilder.components(componentsBuilder.build())

        return loaderBuilder.build()
    }

}
