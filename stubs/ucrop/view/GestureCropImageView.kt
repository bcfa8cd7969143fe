/*
 * Stand-in for uCrop (com.yalantis.ucrop, not served by the registry): the image under the crop
 * frame. It shows the picture fitted to the view (no rotation or zoom) and crops it to the part
 * under the frame, saving the result to the output file.
 */
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.widget.ImageView
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File
import kotlin.math.roundToInt

/**
 * Decodes the input image, shows it fitted to the view, and crops the part under the overlay frame
 * by mapping the frame into bitmap pixels through the inverted fit-centre matrix.
 */
class GestureCropImageView(context: Context, private val overlayView: OverlayView) : ImageView(context) {
    private var bitmap: Bitmap? = null
    private var outputUri: Uri? = null
    private var rotateEnabled = false
    private var scaleEnabled = false
    private var gestureEnabled = false

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setImageUri(inputUri: Uri, outputUri: Uri?) {
        this.outputUri = outputUri
        bitmap = context.contentResolver.openInputStream(inputUri)?.use { BitmapFactory.decodeStream(it) }
        setImageBitmap(bitmap)
    }

    /**
     * The rotate, scale and gesture flags are stored but never read, so no gesture rotates or
     * zooms the image, unlike uCrop.
     */
    fun setRotateEnabled(enabled: Boolean) {
        rotateEnabled = enabled
    }

    fun setScaleEnabled(enabled: Boolean) {
        scaleEnabled = enabled
    }

    fun setGestureEnabled(enabled: Boolean) {
        gestureEnabled = enabled
    }

    /**
     * Crops and writes on the calling thread, unlike uCrop, which does this in a background task.
     */
    fun cropAndSaveImage(compressFormat: Bitmap.CompressFormat, compressQuality: Int, callback: BitmapCropCallback) {
        try {
            val source = checkNotNull(bitmap) { "No image to crop" }
            val output = checkNotNull(outputUri?.path) { "No output file" }
            // The frame in the bitmap's pixels: the view's fit-centre matrix, inverted.
            val frame = RectF(overlayView.cropViewRect)
            val toBitmap = Matrix()
            if (frame.isEmpty || !fitMatrix(source).invert(toBitmap)) frame.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
            else toBitmap.mapRect(frame)
            val left = frame.left.roundToInt().coerceIn(0, source.width - 1)
            val top = frame.top.roundToInt().coerceIn(0, source.height - 1)
            val width = (frame.right.roundToInt() - left).coerceIn(1, source.width - left)
            val height = (frame.bottom.roundToInt() - top).coerceIn(1, source.height - top)
            val cropped = Bitmap.createBitmap(source, left, top, width, height)
            File(output).outputStream().use { cropped.compress(compressFormat, compressQuality, it) }
            callback.onBitmapCropped(outputUri!!, left, top, width, height)
        } catch (t: Exception) {
            callback.onCropFailure(t)
        }
    }

    private fun fitMatrix(source: Bitmap) = Matrix().apply {
        setRectToRect(
            RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER,
        )
    }
}
