/*
 * Shows a sense's two regional pronunciations side by side, one PronunciationPlayerListItem per
 * region in equal-width columns. Each child's video and syllable taps pass through a guard: they
 * are forwarded upward only when that pronunciation has at least one video and its load state is
 * not Failed. The forwarded call carries the first video URL, a loading flag and player properties
 * built from the pronunciation's word and region. Audio and slow-audio taps are forwarded with a
 * fixed pronunciation id, 1 for the first region and 2 for the second.
 */
package app.pronunciation2

import analytics.AudioSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import pronunciation.PronunciationLabel
import pronunciation.PronunciationStatus
import pronunciation.player.PronunciationPlayerProperties
import pronunciation.player.PronunciationPlayerState
import ui.theme.AppTheme

/**
 * Caps each list item's width, so on a wide screen an item stays at most 360dp and sits at the
 * top-start of its half of the row.
 */
private val maxWidth = 360.dp

/**
 * Holds no state of its own beyond the remembered isDisabled flag. The player, the player state
 * and isCurrentlyPlaying go unchanged to both children, and every click is reported through the
 * callbacks.
 */
@Composable
fun SenseRegionalPronunciationsItem(
    modifier: Modifier = Modifier,
    item: PronunciationLabel.SenseRegionalPronunciations,
    pronunciationPlayerState: PronunciationPlayerState,
    player: Player?,
    isPlayingInModal: Boolean,
    isOnlyPlayingFullPronunciation: Boolean,
    isFirstFrameReady: Boolean,
    isCurrentlyPlaying: (text: String, isSlow: Boolean, region: Region) -> Boolean,
    onSlowAudioButtonClicked: (isCurrentlyPlaying: Boolean, pronunciationId: Int) -> Unit,
    onAudioButtonClicked: (isCurrentlyPlaying: Boolean, pronunciationId: Int) -> Unit,
    onPlayPronunciationVideo: (
        mediaItemId: String,
        videosUrl: String?,
        isLoading: Boolean,
        hasSpellingVariant: Boolean,
        properties: PronunciationPlayerProperties,
    ) -> Unit,
    onPlaySyllable: (
        syllable: String,
        videosUrl: String?,
        properties: PronunciationPlayerProperties,
        isLoading: Boolean,
    ) -> Unit,
) {
    // Keyed on item, so the flag is recomputed only when a different item is passed. It is true
    // only when both regions have null or empty video lists. For example, first = [url] and second
    // = null gives false.
    val isDisabled = remember(item) {
        // With that example, syllable buttons still show in both columns once isFirstFrameReady is
        // true, and the second column's syllable taps are then dropped by its own guard.
        item.firstRegionPronunciation.videos.isNullOrEmpty() &&
            item.secondRegionPronunciation.videos.isNullOrEmpty()
    }

    // Top alignment keeps the two columns level when the items differ in height.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Equal weights split the row's width evenly between the two regions, whatever each item's
        // content size is.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // End padding on the left column and start padding on the right column together make
            // the gap between them. The player is withheld (null) whenever isPlayingInModal is
            // true.
            PronunciationPlayerListItem(
                modifier = Modifier
                    .widthIn(max = maxWidth)
                    .padding(end = AppTheme.dimensions.spacing)
                    .padding(top = AppTheme.dimensions.spacing),
                item = item.firstRegionPronunciation,
                showDivider = false,
                pronunciationPlayerState = pronunciationPlayerState,
                isEnglishLocale = true,
                player = if (isPlayingInModal) null else player,
                onPlayPronunciationVideo = {
                    if (
                        !item.firstRegionPronunciation.videos.isNullOrEmpty() &&
                        item.firstRegionPronunciation.videosLoadState != PronunciationStatus.Failed
                    ) {
                        // Reached only after the guard above. isLoading is true just for the
                        // Loading state, and hasSpellingVariant is true when there are two or more
                        // spellings; one spelling gives false. Only the first video URL is sent,
                        // even if the list holds several.
                        onPlayPronunciationVideo(
                            item.firstRegionPronunciation.mediaItemId,
                            item.firstRegionPronunciation.videos?.firstOrNull(),
                            item.firstRegionPronunciation.videosLoadState == PronunciationStatus.Loading,
                            item.firstRegionPronunciation.spellings.size > 1,
                            PronunciationPlayerProperties(
                                item.firstRegionPronunciation.word,
                                item.firstRegionPronunciation.region,
                                null,
                                AudioSource.Pronunciation,
                            ),
                        )
                    }
                },
                onPlaySyllable = { syllable ->
                    if (
                        !item.firstRegionPronunciation.videos.isNullOrEmpty() &&
                        item.firstRegionPronunciation.videosLoadState != PronunciationStatus.Failed
                    ) {
                        // Arguments follow onPlaySyllable's order, with the properties before the
                        // loading flag, which is the reverse of onPlayPronunciationVideo. Keep
                        // them aligned if either signature changes.
                        onPlaySyllable(
                            syllable,
                            item.firstRegionPronunciation.videos?.firstOrNull(),
                            PronunciationPlayerProperties(
                                item.firstRegionPronunciation.word,
                                item.firstRegionPronunciation.region,
                                null,
                                AudioSource.Pronunciation,
                            ),
                            item.firstRegionPronunciation.videosLoadState == PronunciationStatus.Loading,
                        )
                    }
                },
                showAudioButton = true,
                showSlowButton = isOnlyPlayingFullPronunciation,
                showSyllableButtons = !isDisabled && isFirstFrameReady,
                isCurrentlyPlaying = isCurrentlyPlaying,
                onSlowButtonClicked = { isCurrentlyPlaying ->
                    onSlowAudioButtonClicked(isCurrentlyPlaying, 1)
                },
                onPlayAudioButtonClicked = { isCurrentlyPlaying ->
                    onAudioButtonClicked(isCurrentlyPlaying, 1)
                },
            )
        }
        // Mirrors the first column and differs only in the pronunciation it reads, its start
        // padding, and the id it reports.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // In the click lambdas, the isCurrentlyPlaying parameter shadows the composable's
            // function parameter of the same name. The Boolean forwarded is therefore the one the
            // child supplies, paired with id 2.
            PronunciationPlayerListItem(
                modifier = Modifier
                    .widthIn(max = maxWidth)
                    .padding(start = AppTheme.dimensions.spacing)
                    .padding(top = AppTheme.dimensions.spacing),
                item = item.secondRegionPronunciation,
                showDivider = false,
                pronunciationPlayerState = pronunciationPlayerState,
                isEnglishLocale = true,
                player = if (isPlayingInModal) null else player,
                onPlayPronunciationVideo = {
                    if (
                        !item.secondRegionPronunciation.videos.isNullOrEmpty() &&
                        item.secondRegionPronunciation.videosLoadState != PronunciationStatus.Failed
                    ) {
                        // Same guard and argument mapping as the first column, read from
                        // secondRegionPronunciation, so a Failed or video-less second region sends
                        // nothing upward.
                        onPlayPronunciationVideo(
                            item.secondRegionPronunciation.mediaItemId,
                            item.secondRegionPronunciation.videos?.firstOrNull(),
                            item.secondRegionPronunciation.videosLoadState == PronunciationStatus.Loading,
                            item.secondRegionPronunciation.spellings.size > 1,
                            PronunciationPlayerProperties(
                                item.secondRegionPronunciation.word,
                                item.secondRegionPronunciation.region,
                                null,
                                AudioSource.Pronunciation,
                            ),
                        )
                    }
                },
                onPlaySyllable = { syllable ->
                    if (
                        !item.secondRegionPronunciation.videos.isNullOrEmpty() &&
                        item.secondRegionPronunciation.videosLoadState != PronunciationStatus.Failed
                    ) {
                        // Forwards the tapped syllable string unchanged, together with this
                        // region's first video URL.
                        onPlaySyllable(
                            syllable,
                            item.secondRegionPronunciation.videos?.firstOrNull(),
                            PronunciationPlayerProperties(
                                item.secondRegionPronunciation.word,
                                item.secondRegionPronunciation.region,
                                null,
                                AudioSource.Pronunciation,
                            ),
                            item.secondRegionPronunciation.videosLoadState == PronunciationStatus.Loading,
                        )
                    }
                },
                showAudioButton = true,
                showSlowButton = isOnlyPlayingFullPronunciation,
                showSyllableButtons = !isDisabled && isFirstFrameReady,
                isCurrentlyPlaying = isCurrentlyPlaying,
                onSlowButtonClicked = { isCurrentlyPlaying ->
                    onSlowAudioButtonClicked(isCurrentlyPlaying, 2)
                },
                onPlayAudioButtonClicked = { isCurrentlyPlaying ->
                    onAudioButtonClicked(isCurrentlyPlaying, 2)
                },
            )
        }
    }
}
