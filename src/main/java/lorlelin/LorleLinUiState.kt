package lorlelin

import displayitems.DisplayItem
import kotlinx.collections.immutable.PersistentList

/** The voice-translation screen's list and microphone state; isSessionActive is the Spanish direction the microphone switch shows. */
data class LorleLinUiState(
    val items: PersistentList<DisplayItem>,
    val isLoading: Boolean,
    val isListening: Boolean,
    val isSessionActive: Boolean,
)
