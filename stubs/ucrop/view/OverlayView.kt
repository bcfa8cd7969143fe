/*
 * Stand-in for uCrop (com.yalantis.ucrop, not served by the registry): the crop frame. It starts
 * over the whole view; in freestyle mode (1) dragging moves the corner nearest to the finger.
 */
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

class OverlayView(context: Context) : View(context) {
    var showCropGrid = true
    var freestyleCropMode = 0

    /** The frame in view coordinates; empty until the view is laid out. */
    val cropViewRect = RectF()

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        cropViewRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(cropViewRect, paint)
        if (showCropGrid) {
            for (i in 1..2) {
                val x = cropViewRect.left + cropViewRect.width() * i / 3
                val y = cropViewRect.top + cropViewRect.height() * i / 3
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, paint)
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (freestyleCropMode != 1) return false
        if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x.coerceIn(0f, width.toFloat())
            val y = event.y.coerceIn(0f, height.toFloat())
            val left = hypot(x - cropViewRect.left, 0f) < hypot(x - cropViewRect.right, 0f)
            val top = hypot(0f, y - cropViewRect.top) < hypot(0f, y - cropViewRect.bottom)
            if (left) cropViewRect.left = minOf(x, cropViewRect.right) else cropViewRect.right = maxOf(x, cropViewRect.left)
            if (top) cropViewRect.top = minOf(y, cropViewRect.bottom) else cropViewRect.bottom = maxOf(y, cropViewRect.top)
            invalidate()
        }
        return true
    }
}
