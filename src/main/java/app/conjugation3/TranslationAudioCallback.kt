/*
 * Adapts the shared audio callback to the (audio, audioId, isCurrentlyPlaying) shape used by the
 * participles section. Each call wraps the text and id in AudioData tagged
 * AudioSource.Conjugation, using the translation flag fixed at construction, and forwards the
 * playing flag unchanged.
 */
package app.conjugation3

import analytics.AudioSource
import com.caltavik.caltavik.model.audio.AudioData

class TranslationAudioCallback(
    private val onAudioButtonClicked: (AudioData, Boolean) -> Unit,
    private val isTranslationEnabled: Boolean
) : (String, String, Boolean) -> Unit {

    private fun playTranslationAudio(
        audio: String,
        audioId: String,
        isCurrentlyPlaying: Boolean
    ) {
        val audioData = AudioData(
            audio,
            isTranslationEnabled,
            false,
            AudioSource.Conjugation,
            null,
            id = audioId
        )
        onAudioButtonClicked(audioData, isCurrentlyPlaying)
    }

    override fun invoke(audio: String, audioId: String, isCurrentlyPlaying: Boolean) {
        playTranslationAudio(audio, audioId, isCurrentlyPlaying)
    }
}
