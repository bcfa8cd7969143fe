/*
 * Reads text from a photo with ML Kit's on-device Latin recognizer and passes it both to the
 * delegated updateQuery and to collectors of a shared flow. Around that it keeps the current photo
 * URI, an analytics session per submission, and a persisted counter that decides whether the crop
 * guide still shows. sessionId and source stay empty strings until startSession or
 * sendLordaVoInitiated runs.
 */
package com.caltavik.caltavik.feature.camera

import analytics.PhotoTranslationAnalytics
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import feature.referencepage.ViewCallbacks as ReferencePageDetailsTabPreselectionCoordinator
import lordavo.LordaVoStorageManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.FirebaseLoggingHandler
import referencepage.ReferencePageNavQueryHandler
import search.SearchSuggestionsHandler
import java.util.UUID

class LordaVoViewModel(
    private val lordaVoAnalyticsInteractor: PhotoTranslationAnalytics,
    private val lordaVoStorageManager: LordaVoStorageManager,
    private val firebaseLoggingHandler: FirebaseLoggingHandler,
    private val referencePageNavQueryHandler: ReferencePageNavQueryHandler,
    private val referencePageDetailsTabPreselectionCoordinator: ReferencePageDetailsTabPreselectionCoordinator,
    private val searchSuggestionsHandler: SearchSuggestionsHandler,
) : ViewModel(),
    SearchSuggestionsHandler by searchSuggestionsHandler,
    ReferencePageNavQueryHandler by referencePageNavQueryHandler,
    ReferencePageDetailsTabPreselectionCoordinator by referencePageDetailsTabPreselectionCoordinator {
    var sessionId: String = ""
        private set

    var source: String = ""
        private set

    var photoUri: Uri? = null

    /**
     * Created once per ViewModel and closed in onCleared, so processBitmap must not be called
     * after the ViewModel is cleared.
     */
    private val client = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    /**
     * Has no replay or buffer, so text emitted while nobody collects is dropped, and a later
     * collector never sees earlier results.
     */
    private val textFlow = MutableSharedFlow<String>()
    val flow: SharedFlow<String> = textFlow

    override fun onCleared() {
        client.close()
        super.onCleared()
    }

    fun processBitmap(bitmap: Bitmap) {
        // Rotation 0 means the bitmap is read as already upright.
        val image = InputImage.fromBitmap(bitmap, 0)

        val result = client.process(image)
        // Only success is handled, so a failed recognition emits nothing and leaves the query
        // unchanged.
        result.addOnSuccessListener { visionText ->
            viewModelScope.launch {
                updateQuery(visionText.text)
                textFlow.emit(visionText.text)
            }
        }
    }

    /** A new photo: the last one and its text are forgotten. */
    fun initialize() {
        photoUri = null
    }

    fun promptTextFlow(): SharedFlow<String> = flow

    fun setImageUri(uri: Uri) {
        photoUri = uri
    }

    fun imageUri(): Uri? = photoUri

    fun sendLordaVoInitiated(fromCamera: Boolean) = startSession(fromCamera)

    fun setImageBitmap(bitmap: Bitmap) = processBitmap(bitmap)

    /** The crop screen's adjustment guide is shown while attempts remain. */
    fun shouldShowCrop(): Boolean = hasRemainingAttempts()

    fun notifyPromptShown() {
        // The returned pre-increment value is ignored here; only the persisted increment matters.
        nextCount()
    }

    fun startSession(fromCamera: Boolean) {
        // A new random id for each submission, also sent with the initiated event below.
        sessionId = UUID.randomUUID().toString()

        source = if (fromCamera) {
            "take"
        } else {
            "upload"
        }

        lordaVoAnalyticsInteractor.trackPhotoTranslationInitiated(
            submissionType = source,
            submissionId = sessionId,
        )
    }

    fun trackPageView() {
        firebaseLoggingHandler.log("Page Viewed: lordaVo")
    }

    // Returns the stored count as it was before incrementing it
    fun nextCount(): Int {
        val currentCount = lordaVoStorageManager.getCount()

        lordaVoStorageManager.setCount(currentCount + 1)

        return currentCount
    }

    fun hasRemainingAttempts(): Boolean {
        // For example, a stored count of 2 gives true, and one notifyPromptShown raises it to 3,
        // after which this returns false.
        return lordaVoStorageManager.getCount() <= 2
    }

    companion object
}
