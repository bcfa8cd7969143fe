/*
 * Provides Android drawable and main-thread helpers for Compose code.
 */
package app.ui.util

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

fun Drawable.getDrawableSize(): Size =
    if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }

fun getMainHandler(): Handler = sharedMainHandler

/**
 * Created on first use and reused afterwards; NONE takes no lock during creation.
 */
private val sharedMainHandler: Handler by lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}
