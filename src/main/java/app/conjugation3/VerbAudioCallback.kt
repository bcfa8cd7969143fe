/*
 * Builds the same kind of AudioData as TranslationAudioCallback, but for the mood conjugations
 * table: each (verb, id, playFullAudio) call becomes AudioData for the verb with the
 * construction-time translation flag, sent together with playFullAudio unchanged.
 */
package app.conjugation3

import analytics.AudioSource
import com.caltavik.caltavik.model.audio.AudioData

class VerbAudioCallback(
    private val onAudioButtonClicked: (AudioData, Boolean) -> Unit,
    private val isTranslationEnabled: Boolean,
    ) : (String, String, Boolean) -> Unit {

    private fun playVerbAudio(
        verb: String,
        id: String,
        playFullAudio: Boolean
    ) {
        val audioData = AudioData(
            verb,
            isTranslationEnabled,
            false,
            AudioSource.Conjugation,
            null,
            id = id
        )
        onAudioButtonClicked(audioData, playFullAudio)
    }

    override fun invoke(verb: String, id: String, playFullAudio: Boolean) {
        playVerbAudio(verb, id, playFullAudio)
    }
}
