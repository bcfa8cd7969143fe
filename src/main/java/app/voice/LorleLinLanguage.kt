package app.voice

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Speech recognition for voice translation: the recognised text, the listening state, the level
 * bars, and the language spoken (Spanish or English).
 */
interface LorleLinLanguage {
    val spanishEnabled: StateFlow<Boolean>
    val result: StateFlow<String?>
    val state: SharedFlow<AnalyticsService>
    val bars: StateFlow<List<Float>>

    fun toggleLanguage()
    fun stopListening()
    fun clearResult()
    fun startRecognition()
}
