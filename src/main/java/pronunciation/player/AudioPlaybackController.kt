/*
 * Declares the operations the reference page uses to play pronunciation clips. These are a state
 * flow to observe, the initialize and release lifecycle calls, and listeners keyed by
 * pronunciation id for load failure and completion. The rest are play, seek, pause and selection
 * calls, each taking an optional sense id.
 */
package pronunciation.player

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.StateFlow

/**
 * The pronunciation clips' player as the reference page drives it; [ExoPronunciationPlayer] plays
 * them.
 */
interface AudioPlaybackController {
    /**
     * A StateFlow always holds a current value, so a new collector receives the latest player
     * state at once.
     */
    val stateFlow: StateFlow<PronunciationPlayerState>

    fun initialize()

    fun release()

    /**
     * The return type is nullable, so callers must handle the case where there is no player.
     */
    fun getPlayer(): ExoPlayer?

    fun setOnMediaItemLoadFailedListener(listener: (pronunciationId: String) -> Unit)

    fun setOnMediaItemLoadCompleteListener(listener: (pronunciationId: String) -> Unit)

    /**
     * shouldPlayOnlyFullPronunciation and isPlayingInModal are passed through as flags for the
     * implementation to act on.
     */
    fun playPronunciation(
        pronunciationId: String,
        senseId: String?,
        properties: PronunciationPlayerProperties,
        shouldPlayOnlyFullPronunciation: Boolean,
        isPlayingInModal: Boolean,
    )

    fun seekToSyllable(syllableId: String, senseId: String?, properties: PronunciationPlayerProperties, isPlayingInModal: Boolean)

    fun pausePlayback()

    fun addVideos(pronunciationsVideosDetails: List<PronunciationVideoDetails>)

    fun setSyllable(syllableId: String, senseId: String?)

    fun setPronunciation(pronunciationId: String, senseId: String?)
}
