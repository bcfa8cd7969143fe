/*
 * Stand-in for uCrop (com.yalantis.ucrop, not served by the registry): the crop view, an image
 * with a crop frame over it.
 */
package com.yalantis.ucrop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class UCropView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val overlayView = OverlayView(context)
    val cropImageView = GestureCropImageView(context, overlayView)

    init {
        addView(cropImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
