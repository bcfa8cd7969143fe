/*
 * Checks once per Context whether a speech recognition service is present and holds the answer in
 * Compose state. The value is not rechecked while the same Context stays, even if recognizers
 * change.
 */
package com.caltavik.caltavik.feature.lorlelin

import android.speech.SpeechRecognizer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/** Whether the device offers speech recognition, which voice practice needs. */
@Composable
fun rememberVoiceAvailabilityState(): State<Boolean> {
    val context = LocalContext.current
    return remember(context) { mutableStateOf(SpeechRecognizer.isRecognitionAvailable(context)) }
}
