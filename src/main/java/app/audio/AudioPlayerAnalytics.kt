package app.audio

import app.pronunciation3.Region
import com.caltavik.caltavik.model.audio.AudioData
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Plays word and translation audio and tells what is playing; AudioPlayer implements it and the
 * view models delegate to it.
 */
interface AudioPlayerAnalytics {
    val currentAudioState: StateFlow<AudioData?>
    val slowPlayingState: StateFlow<Boolean>
    val isPlaying: StateFlow<Boolean>
    val playbackEvents: SharedFlow<SyllableButton>

    fun play(audioData: AudioData, trackAudioPlayed: Boolean)
    fun playWithoutTranslationStop(audioData: AudioData)
    fun stopAndClear()
    fun release()
    fun isPlayingTranslation(translationId: String, isSlow: Boolean, region: Region?): Boolean
    fun resetPlayback()
    fun setCurrentAudio(audioData: AudioData)
}

/** The playback event: an audio was set to play, so the audio modal opens. */
object SyllableButton
