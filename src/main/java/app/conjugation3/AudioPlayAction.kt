/*
 * Click action for a conjugation row's audio button: on invoke it wraps the item's verb text
 * (through removePipes) and id in AudioData tagged AudioSource.Conjugation and forwards it with
 * the playing flag fixed at construction.
 */
package app.conjugation3

import analytics.AudioSource
import app.conjugation4.ConjugationItem
import app.util.removePipes
import com.caltavik.caltavik.model.audio.AudioData

class AudioPlayAction(
    private val onAudioButtonClicked: (AudioData, /*playFullAudio*/Boolean) -> Unit,
    private val item: ConjugationItem,
    private val isTranslationEnabled: Boolean,
    private val isCurrentlyPlaying: Boolean
) : () -> Unit {

    override fun invoke() {
        val audioId = item.id
        // Requires a ConjugationItem.Conjugation; any other item throws ClassCastException on
        // click.
        val audioData = AudioData(
            (item as ConjugationItem.Conjugation).verb.removePipes(),
            isTranslationEnabled,
            false,
            AudioSource.Conjugation,
            null,
            id = audioId
        )
        onAudioButtonClicked(audioData, isCurrentlyPlaying)
    }

}
