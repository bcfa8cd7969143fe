/*
 * Pronunciation handler that either sets the pronunciation shown with its caption or restarts
 * playback of that media item.
 */
package feature.referencepage

import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import pronunciation.player.PronunciationPlayerProperties

internal class PlaybackHandler(
    private val viewModel: ReferencePageViewModel,
) : (String, String?, Boolean, Boolean, PronunciationPlayerProperties) -> Unit {
    override fun invoke(
        mediaItemId: String,
        caption: String?,
        showCaption: Boolean,
        saved: Boolean,
        properties: PronunciationPlayerProperties,
    ) {
        // When showCaption is true, the pronunciation is only set. Otherwise playback is paused
        // first, then playPronunciation runs with the saved flag and false as its last argument.
        if (showCaption) {
            viewModel.setPronunciation(mediaItemId, caption)
        } else {
            viewModel.pausePlayback()
            viewModel.playPronunciation(mediaItemId, caption, properties, saved, false)
        }
    }
}
