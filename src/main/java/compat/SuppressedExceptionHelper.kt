/*
 * Overrides the standard library's internal PlatformImplementations.addSuppressed, which is why
 * visibility errors are suppressed. It calls Throwable.addSuppressed directly on KitKat or later,
 * or when no Android SDK level can be read, and otherwise defers to the base implementation. The
 * SDK level is read once by reflection inside SdkVersionHolder, so the check also runs where
 * android.os.Build is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package compat

import android.os.Build
import kotlin.internal.PlatformImplementations

internal abstract class SuppressedExceptionHelper : PlatformImplementations() {

    override fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        // Android's Throwable gained addSuppressed at KitKat.
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(
                cause,
                exception
            )
        }
    }

    // An unknown SDK level (not running on Android) counts as new enough
    private fun isSdkAtLeast(api: Int): Boolean {
        val sdk = SdkVersionHolder.sdkVersion
        return sdk == null || sdk >= api
    }

    object SdkVersionHolder {
        /**
         * Read on first access to the object. A reflection failure, a non-Int value or a value of
         * 0 or less all give null, so a stubbed SDK_INT of 0 counts as unknown.
         */
        val sdkVersion: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildClass.getField("SDK_INT")
            sdkIntField[null] as? Int
        } catch (_: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }
}
