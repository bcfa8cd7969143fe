/*
 * Stand-in for ML Kit's on-device text recognition (com.google.mlkit:text-recognition). The served
 * library reads text with a native OCR pipeline built for Android devices, which cannot load on the
 * JVM that runs the program here (under Robolectric it fails with UnsatisfiedLinkError on
 * mlkit_google_ocr_pipeline); this class takes the place of its TextRecognition entry point, and its
 * recogniser hands the picture's pixels to Tesseract (tess4j over the system's libtesseract, with
 * Debian's English and Spanish data) and answers the lines it reads; a picture without text gives no text.
 */
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.odml.image.MlImage
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.interfaces.Detector
import net.sourceforge.tess4j.Tesseract
import java.nio.ByteBuffer

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = TesseractRecognizer
}

private object TesseractRecognizer : TextRecognizer {
    private fun read(bitmap: Bitmap): Task<Text> {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val rgb = ByteBuffer.allocateDirect(pixels.size * 3)
        pixels.forEach { rgb.put((it shr 16).toByte()).put((it shr 8).toByte()).put(it.toByte()) }
        val tesseract = Tesseract().apply {
            setDatapath("/usr/share/tesseract-ocr/5/tessdata")
            setLanguage("eng+spa")
        }
        val read = tesseract.doOCR(bitmap.width, bitmap.height, rgb.flip(), 24, null, null)
        // ML Kit's text: the lines, one per line, without blank lines or trailing spaces.
        val lines = read.lines().map { it.trim() }.filter { it.isNotEmpty() }
        return Tasks.forResult(Text(lines.joinToString("\n"), emptyList<Text.TextBlock>()))
    }

    private fun notCalled(): Task<Text> = throw UnsupportedOperationException("The app hands the recogniser bitmaps only")

    override fun process(image: InputImage) = read(image.bitmapInternal!!)
    override fun process(image: MlImage) = notCalled()
    override fun process(bitmap: Bitmap, rotationDegrees: Int) = notCalled()
    override fun process(image: Image, rotationDegrees: Int) = notCalled()
    override fun process(image: Image, rotationDegrees: Int, matrix: Matrix) = notCalled()
    override fun process(buffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, format: Int) = notCalled()
    override fun getDetectorType() = Detector.TYPE_TEXT_RECOGNITION
    override fun getOptionalFeatures(): Array<Feature> = emptyArray()
    override fun close() {}
}
