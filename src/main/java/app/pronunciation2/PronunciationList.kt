/*
 * Adds one lazy-list row per pronunciation label, choosing the composable by the label's subtype
 * and wiring that row's buttons to the caller's callbacks. Each index is matched against
 * HeteronymLabel, PlayerItem, SenseContextualMeanings or SenseRegionalPronunciations, and any
 * other subtype yields a row with no content. Player and regional rows build AudioData or
 * PronunciationPlayerProperties from a pronunciation's word and region before invoking
 * onAudioClicked, onSlowAudioClicked, onPlayPronunciationVideo or onPlaySyllable. The shared
 * player, pronunciationPlayerState and isCurrentlyPlaying predicate are handed unchanged to every
 * row that plays media.
 */
package app.pronunciation2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import analytics.AudioSource
import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import kotlinx.collections.immutable.ImmutableList
import com.caltavik.caltavik.model.audio.AudioData
import pronunciation.PronunciationContentType
import pronunciation.PronunciationLabel
import pronunciation.PronunciationStatus
import pronunciation.player.PronunciationPlayerProperties
import pronunciation.player.PronunciationPlayerState
import ui.theme.ThemeAccessor

/**
 * Extension on LazyListScope, so it must be called from a lazy list's content block; it emits
 * items rather than drawing anything itself. isIndented swaps the theme spacing for a fixed 42.dp
 * horizontal inset and, on player rows, hides the audio button. For regional rows, showSlowAudio
 * and showVideos are forwarded to the parameters isOnlyPlayingFullPronunciation and
 * isFirstFrameReady, and isInModal is used only there.
 */
@Suppress("LongMethod")
fun LazyListScope.pronunciationItems(
    labels: ImmutableList<PronunciationLabel>?,
    pronunciationPlayerState: PronunciationPlayerState,
    player: Player?,
    isIndented: Boolean,
    isInModal: Boolean,
    showSlowAudio: Boolean,
    showVideos: Boolean,
    onPlayPronunciationVideo: (String, String?, Boolean, Boolean, PronunciationPlayerProperties) -> Unit,
    onPlaySyllable: (String, String?, PronunciationPlayerProperties, Boolean) -> Unit,
    onAudioClicked: (AudioData, Boolean) -> Unit,
    onSlowAudioClicked: (AudioData, Boolean) -> Unit,
    isCurrentlyPlaying: (String, Boolean, Region) -> Boolean,
) {
    // A null list adds no rows; an empty list also adds none, because items is called with a size
    // of zero.
    if (labels == null) return
    // Each row is keyed by label.key, so Compose can keep row state when labels move, and
    // Compose's lazy lists reject duplicate keys, so keys must be unique across the list.
    // contentType lets rows of the same kind reuse each other's compositions.
    items(labels.size, key = { labels[it].key }, contentType = { PronunciationContentType.toContentType(labels[it]) }) { index ->
        when (val label = labels[index]) {
            is PronunciationLabel.HeteronymLabel -> {
                // A heteronym heading uses the same padding as player rows, so the word lines up
                // with the pronunciations beneath it.
                ModalText(
                    text = label.word,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = if (isIndented) 42.dp else ThemeAccessor.dimensions.spacing)
                            .padding(top = ThemeAccessor.dimensions.spacing),
                )
            }

            is PronunciationLabel.PlayerItem -> {
                // Captured once so that every callback lambda below reads the same pronunciation
                // for this row.
                val pronunciation = label.pronunciation

                // showDivider is false only for the very last index of the whole list; with three
                // labels, only index 2 has no divider. isEnglishLocale is always false here. In
                // both audio lambdas, isSpanish is true only for Region.Spain or
                // Region.LatinAmerica, and the lambda's own argument is forwarded as the
                // callback's Boolean.
                PronunciationPlayerListItem(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = if (isIndented) 42.dp else ThemeAccessor.dimensions.spacing)
                            .padding(top = ThemeAccessor.dimensions.spacing),
                    item = pronunciation,
                    showDivider = index != labels.lastIndex,
                    pronunciationPlayerState = pronunciationPlayerState,
                    isEnglishLocale = false,
                    player = player,
                    onPlayPronunciationVideo = {
                        pronunciation.videos?.let { videos ->
                            if (videos.isNotEmpty() && pronunciation.videosLoadState != PronunciationStatus.Failed) {
                                // Runs only when videos is non-null and non-empty and the load
                                // state is not Failed; otherwise a tap does nothing. The first
                                // video is passed, and the two flags report Loading and Ready, so
                                // a Loading state gives true, false and a Ready state gives false,
                                // true.
                                onPlayPronunciationVideo(
                                    pronunciation.mediaItemId,
                                    pronunciation.videos?.firstOrNull(),
                                    pronunciation.videosLoadState == PronunciationStatus.Loading,
                                    pronunciation.videosLoadState == PronunciationStatus.Ready,
                                    PronunciationPlayerProperties(
                                        pronunciation.word,
                                        pronunciation.region,
                                        null,
                                        AudioSource.Pronunciation,
                                    ),
                                )
                            }
                        }
                    },
                    onPlaySyllable = { syllableId ->
                        pronunciation.videos?.let { videos ->
                            if (videos.isNotEmpty() && pronunciation.videosLoadState != PronunciationStatus.Failed) {
                                // Gated the same way as video playback, but the argument order
                                // differs: the Loading flag comes last, after the properties, and
                                // there is no Ready flag.
                                onPlaySyllable(
                                    syllableId,
                                    pronunciation.videos?.firstOrNull(),
                                    PronunciationPlayerProperties(
                                        pronunciation.word,
                                        pronunciation.region,
                                        null,
                                        AudioSource.Pronunciation,
                                    ),
                                    pronunciation.videosLoadState == PronunciationStatus.Loading,
                                )
                            }
                        }
                    },
                    showAudioButton = !isIndented,
                    showSlowButton = showSlowAudio,
                    showSyllableButtons = showVideos,
                    isCurrentlyPlaying = isCurrentlyPlaying,
                    onSlowButtonClicked = {
                        onSlowAudioClicked(
                            AudioData(
                                translation = pronunciation.word,
                                isSpanish = pronunciation.region == Region.Spain || pronunciation.region == Region.LatinAmerica,
                                isSlow = true,
                                source = AudioSource.Pronunciation,
                                pronunciationRegion = pronunciation.region,
                            ),
                            it,
                        )
                    },
                    onPlayAudioButtonClicked = {
                        onAudioClicked(
                            AudioData(
                                translation = pronunciation.word,
                                isSpanish = pronunciation.region == Region.Spain || pronunciation.region == Region.LatinAmerica,
                                isSlow = false,
                                source = AudioSource.Pronunciation,
                                pronunciationRegion = pronunciation.region,
                            ),
                            it,
                        )
                    },
                )
            }

            is PronunciationLabel.SenseContextualMeanings -> {
                // Arguments are positional here, modifier first and then the label, and the label
                // carries everything the row shows.
                SenseContextualMeaningsLabel(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (isIndented) 42.dp else ThemeAccessor.dimensions.spacing)
                        .padding(top = ThemeAccessor.dimensions.spacing),
                    label,
                )
            }

            is PronunciationLabel.SenseRegionalPronunciations -> {
                // Regional rows always use a 42.dp inset regardless of isIndented. In both audio
                // lambdas, a regionKey of 1 selects firstRegionPronunciation and any other value,
                // such as 2 or 0, selects secondRegionPronunciation. The video and syllable
                // callbacks are passed through without the videos and load-state checks that
                // player rows apply.
                SenseRegionalPronunciationsItem(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 42.dp),
                    item = label,
                    pronunciationPlayerState = pronunciationPlayerState,
                    player = player,
                    isPlayingInModal = isInModal,
                    isOnlyPlayingFullPronunciation = showSlowAudio,
                    isFirstFrameReady = showVideos,
                    isCurrentlyPlaying = isCurrentlyPlaying,
                    onSlowAudioButtonClicked = { isLongPress, regionKey ->
                        val pronunciationRecording =
                            if (regionKey == 1) label.firstRegionPronunciation else label.secondRegionPronunciation
                        onSlowAudioClicked(
                            AudioData(
                                translation = pronunciationRecording.word,
                                isSpanish = pronunciationRecording.region == Region.Spain || pronunciationRecording.region == Region.LatinAmerica,
                                isSlow = true,
                                source = AudioSource.Pronunciation,
                                pronunciationRegion = pronunciationRecording.region,
                            ),
                            isLongPress,
                        )
                    },
                    onAudioButtonClicked = { isLongPress, regionKey ->
                        val pronunciationRecording =
                            if (regionKey == 1) label.firstRegionPronunciation else label.secondRegionPronunciation
                        onAudioClicked(
                            AudioData(
                                translation = pronunciationRecording.word,
                                isSpanish = pronunciationRecording.region == Region.Spain || pronunciationRecording.region == Region.LatinAmerica,
                                isSlow = false,
                                source = AudioSource.Pronunciation,
                                pronunciationRegion = pronunciationRecording.region,
                            ),
                            isLongPress,
                        )
                    },
                    onPlayPronunciationVideo = onPlayPronunciationVideo,
                    onPlaySyllable = onPlaySyllable,
                )
            }

            else -> {}
        }
    }
}
