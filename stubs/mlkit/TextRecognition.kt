/*
 * Stand-in for ML Kit's on-device text recognition (com.google.mlkit:text-recognition). The served
 * library reads text with a native OCR pipeline built for Android devices, which cannot load on the
 * JVM that runs the program here (under Robolectric it fails with UnsatisfiedLinkError on
 * mlkit_google_ocr_pipeline); this class takes the place of its TextRecognition entry point, and its
 * recogniser finds no text in any picture.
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
import java.nio.ByteBuffer

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = NoTextRecognizer
}

private object NoTextRecognizer : TextRecognizer {
    private fun noText(): Task<Text> = Tasks.forResult(Text("", emptyList<Text.TextBlock>()))

    override fun process(image: InputImage) = noText()
    override fun process(image: MlImage) = noText()
    override fun process(bitmap: Bitmap, rotationDegrees: Int) = noText()
    override fun process(image: Image, rotationDegrees: Int) = noText()
    override fun process(image: Image, rotationDegrees: Int, matrix: Matrix) = noText()
    override fun process(buffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, format: Int) = noText()
    override fun getDetectorType() = Detector.TYPE_TEXT_RECOGNITION
    override fun getOptionalFeatures(): Array<Feature> = emptyArray()
    override fun close() {}
}
