/*
 * Media click handler that either sets the current syllable or moves playback to that syllable.
 */
package feature.referencepage

import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import pronunciation.player.PronunciationPlayerProperties

internal class MediaClickHandler(
    private val viewModel: ReferencePageViewModel,
) : (String, String?, PronunciationPlayerProperties, Boolean) -> Unit {
    override fun invoke(id: String, reference: String?, properties: PronunciationPlayerProperties, position: Boolean) {
        // When position is true, only the syllable is set; otherwise playback is paused before
        // seekToSyllable runs with its last argument false.
        if (position) {
            viewModel.setSyllable(id, reference)
        } else {
            viewModel.pausePlayback()
            viewModel.seekToSyllable(id, reference, properties, false)
        }
    }
}
