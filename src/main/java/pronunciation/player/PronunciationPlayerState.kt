/*
 * Immutable snapshot of pronunciation playback IDs and flags; every field defaults to null or
 * false, so the no-argument instance has isPlaying false.
 */
package pronunciation.player

/**
 * All fields are vals, so a state change means a new instance via copy(), and equality compares
 * all eleven fields.
 */
data class PronunciationPlayerState(
    val currentlyPlayingPronunciationId: String? = null,
    val currentlyPlayingSenseId: String? = null,
    val currentlyPlayingSyllable: String? = null,
    val isPlayingIndividualSyllable: Boolean = false,
    val isOnlyPlayingFullPronunciation: Boolean = false,
    val isPlayingInModal: Boolean = false,
    val isPlaying: Boolean = false,
    val isFirstFrameReady: Boolean = false,
    val didTryToPlayBeforeLoadingPronunciationId: String? = null,
    val didTryToPlayBeforeLoadingSenseId: String? = null,
    val didTryToPlayBeforeLoadingSyllableId: String? = null
)
