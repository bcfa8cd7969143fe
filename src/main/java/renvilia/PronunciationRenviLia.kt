/*
 * Renders the body of a pronunciation bottom sheet that slides between a help screen and a main
 * view. The main view keeps only the pronunciations for the selected region and shows a toolbar
 * above them. It then shows one player per regional pronunciation, in a centred row on wide
 * screens and a stacked column otherwise. SpellingOrVideoPlayer picks each player: a
 * spelling/audio player when there is no pronunciation or no usable video, else a 16:9 video with
 * tappable syllables. The only local state is the saveable expanded flag. All data comes in as
 * parameters, and every user action goes out through the callbacks, with player properties built
 * from the pronunciation's word and region, the selected spelling and the audio source.
 */
package renvilia

import analytics.AudioSource
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import app.audioplayer.ui.SpellingAudioPlayer
import app.data.tables.thenIf
import app.pronunciation2.ModalText
import app.pronunciation3.Pronunciation
import app.pronunciation3.Pronunciation.Companion.hasSingleSense
import app.pronunciation3.Region
import app.pronunciation3.SpellingType
import app.textfx.IconButton
import app.textfx.ScreenBreakpoints
import kotlinx.collections.immutable.ImmutableList
import pronunciation.PronunciationStatus
import pronunciation.player.PronunciationPlayerProperties
import pronunciation.player.PronunciationPlayerState
import pronunciation.player.videoPlayer
import pronunciation.ui.ModalRegionChips
import pronunciation.ui.PronunciationRegionPicker
import pronunciation.ui.renderSpellings
import ui.theme.ThemeAccessor

/**
 * Stateless apart from the expanded flag, so the caller owns region, spelling, player and playback
 * state and must feed changes back through the matching callbacks for the sheet to update.
 */
@Composable
fun PronunciationRenviLia(
    modifier: Modifier = Modifier,
    translation: String,
    showRegionPicker: Boolean,
    pronunciations: ImmutableList<Pronunciation>?,
    selectedRegion: Region,
    selectedSpelling: SpellingType,
    playerState: PronunciationPlayerState,
    source: AudioSource,
    player: Player?,
    isAudioEnabled: Boolean,
    isSlowSpeed: Boolean,
    isCurrentlyPlaying: (String, Boolean) -> Boolean,
    onSlowButtonClicked: (Boolean) -> Unit,
    onPlayButtonClicked: (Boolean) -> Unit,
    onRegionSelected: (Region) -> Unit,
    onSpellingSelected: (SpellingType) -> Unit,
    onPlayPronunciationVideo: (String, String?, Boolean, PronunciationPlayerProperties) -> Unit,
    onPlaySyllableClicked: (String, String?, PronunciationPlayerProperties) -> Unit,
    onSelectHelpScreen: () -> Unit,
    onLinkOutClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onSeeAllClicked: () -> Unit,
) {
    val dimensions = ThemeAccessor.dimensions
    // True shows the help screen instead of the players; rememberSaveable keeps that choice across
    // configuration changes such as rotation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Recomputed only when the list or the region changes; a null list becomes an empty one, so
    // every check below can assume a non-null list, e.g. two US entries and one UK entry with US
    // selected give a list of two.
    val currentRegionPronunciations = remember(pronunciations, selectedRegion) {
        pronunciations?.filter { it.region == selectedRegion } ?: emptyList()
    }
    // Drives whether the translation text is shown above the players; one pronunciation in the
    // region gives false, two give true.
    val multipleRegionPronunciations = remember(currentRegionPronunciations) {
        currentRegionPronunciations.size > 1
    }
    // An empty region hides the spelling chips, help and share buttons and falls back to a single
    // text-only player.
    val currentRegionEmpty = remember(currentRegionPronunciations) {
        currentRegionPronunciations.isEmpty()
    }
    // Looks across all regions, not just the selected one, and the comparison with true turns a
    // null list into false; the result is only handed to the audio player path.
    val hasVideos = remember(pronunciations) {
        pronunciations?.any { !it.videos.isNullOrEmpty() } == true
    }

    val configuration = LocalConfiguration.current
    // Wide layout when the screen width reaches the medium breakpoint; keyed on the configuration
    // so rotation re-evaluates it.
    val shouldShowImageOnTheLeft = remember(configuration) {
        configuration.screenWidthDp.dp >= ScreenBreakpoints.medium
    }
    val heightConfiguration = LocalConfiguration.current
    // Caps the sheet at 85 percent of the screen height in dp, e.g. an 800dp tall screen gives a
    // 680dp limit.
    val modalMaxHeight = remember(heightConfiguration) {
        heightConfiguration.screenHeightDp * 0.85f
    }
    // The caller's modifier gets the background, small padding and the navigation bar inset so the
    // sheet content clears the system bar.
    val bottomModalModifier = modifier
        .background(ThemeAccessor.colorScheme.background)
        .padding(dimensions.spacingSmall)
        .navigationBarsPadding()
    // The transition reads the new value of expanded: opening help slides the new screen in from
    // the right and the old one out to the left, closing reverses both; each side takes 220 ms,
    // with linear easing only on the way in.
    AnimatedContent(
        targetState = expanded,
        modifier = bottomModalModifier,
        transitionSpec = {
            slideInHorizontally(tween(220, easing = LinearEasing)) { if (!expanded) -it else it } togetherWith
                    slideOutHorizontally(tween(220)) { if (expanded) -it else it }
        },
        label = "Bottom Sheet content"
    ) { isExpanded ->
        if (isExpanded) {
            // Back only flips the local flag and notifies no one, while close and learn more are
            // forwarded to the caller.
            PronunciationPlayerHelpScreen(
                onBackClick = {
                    expanded = false
                },
                onCloseClicked = onCloseClicked,
                onLearnMoreClicked = onLearnMoreClicked
            )
        } else {
            // The height cap plus vertical scrolling keeps a tall list of players inside the sheet
            // instead of overflowing it.
            Column(
                modifier = Modifier
                    .heightIn(max = modalMaxHeight.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Help calls the caller's hook first and then switches to the help screen locally.
                PronunciationModalToolbar(
                    showRegionPicker = showRegionPicker,
                    region = selectedRegion,
                    spellingType = selectedSpelling,
                    hideChips = currentRegionEmpty,
                    onRegionSelected = onRegionSelected,
                    onSpellingSelected = onSpellingSelected,
                    onHelpClick = {
                        onSelectHelpScreen()
                        expanded = true
                    },
                    onShareClick = onLinkOutClicked,
                    onCloseClick = onCloseClicked
                )
                // The translation heading appears only when the region has several pronunciations.
                if (multipleRegionPronunciations) {
                    ModalText(
                        Modifier
                            .padding(top = ThemeAccessor.dimensions.spacingExtraSmall)
                            .align(Alignment.CenterHorizontally),
                        translation,
                        TextAlign.Center
                    )
                }
                // Side-by-side layout with 384dp players, against 256dp stacked players below.
                if (shouldShowImageOnTheLeft) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // With nothing for the region, firstOrNull yields null, which routes
                        // SpellingOrVideoPlayer to the text-only audio player; video play is a
                        // no-op and no syllable callback is given.
                        if (currentRegionEmpty) {
                            SpellingOrVideoPlayer(
                                modifier = modifier.padding(
                                    top = ThemeAccessor.dimensions.spacingExtraSmall,
                                    bottom = ThemeAccessor.dimensions.spacingSmall
                                ),
                                text = translation,
                                pronunciation = currentRegionPronunciations.firstOrNull(),
                                hasVideos = hasVideos,
                                playerState = playerState,
                                player = player,
                                spellingType = selectedSpelling,
                                maxWidth = 384.dp,
                                isAudioEnabled = isAudioEnabled,
                                isSlowSpeed = isSlowSpeed,
                                isCurrentlyPlaying = isCurrentlyPlaying,
                                onSlowButtonClicked = { onSlowButtonClicked(isSlowSpeed) },
                                onPlayButtonClicked = onPlayButtonClicked,
                                onPlayVideo = {},
                                onSeeAllClicked = onSeeAllClicked
                            )
                        } else {
                            // One player per pronunciation in the region, laid out left to right.
                            for (index in currentRegionPronunciations.indices) {
                                // Keyed on index and list so the entry is looked up again whenever
                                // the filtered list changes.
                                val pronunciation = remember(index, currentRegionPronunciations) {
                                    currentRegionPronunciations[index]
                                }
                                // This spacing is applied twice when both neighbours pad, so the
                                // visible gap is double its value.
                                val spacing = ThemeAccessor.dimensions.spacingExtraLarge
                                // Side by side players get a gap between the first and the second one
                                SpellingOrVideoPlayer(
                                    modifier = modifier
                                        .widthIn(max = 384.dp)
                                        .weight(1f, fill = false)
                                        .thenIf(currentRegionPronunciations.size > 1) {
                                            // With spacing S and two players, the first gets S at
                                            // its end and the second S at its start, giving a 2S
                                            // gap; a third player gets no horizontal padding.
                                            padding(
                                                start = if (index == 1) spacing else 0.dp,
                                                end = if (index == 0) spacing else 0.dp
                                            )
                                        }
                                        .padding(
                                            top = ThemeAccessor.dimensions.spacingExtraSmall,
                                            bottom = ThemeAccessor.dimensions.spacingSmall
                                        ),
                                    text = translation,
                                    pronunciation = pronunciation,
                                    hasVideos = hasVideos,
                                    playerState = playerState,
                                    player = player,
                                    spellingType = selectedSpelling,
                                    maxWidth = 384.dp,
                                    isAudioEnabled = isAudioEnabled,
                                    isSlowSpeed = isSlowSpeed,
                                    isCurrentlyPlaying = isCurrentlyPlaying,
                                    onSlowButtonClicked = { onSlowButtonClicked(isSlowSpeed) },
                                    onPlayButtonClicked = onPlayButtonClicked,
                                    onPlayVideo = {
                                        onPlayPronunciationVideo(
                                            pronunciation.mediaItemId,
                                            pronunciation.senses?.id,
                                            pronunciation.hasSingleSense(),
                                            PronunciationPlayerProperties(
                                                pronunciation.word,
                                                pronunciation.region,
                                                selectedSpelling,
                                                source
                                            )
                                        )
                                    },
                                    onPlaySyllable = { id, videoId ->
                                        onPlaySyllableClicked(
                                            id,
                                            videoId,
                                            PronunciationPlayerProperties(
                                                pronunciation.word,
                                                pronunciation.region,
                                                selectedSpelling,
                                                source
                                            )
                                        )
                                    },
                                    onSeeAllClicked = onSeeAllClicked
                                )
                            }
                        }
                    }
                } else {
                    // Stacked layout for narrow screens; animateContentSize smooths the height
                    // change when the region or its pronunciation count changes.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .animateContentSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Same empty-region fallback as the wide layout, only with the narrower
                        // 256dp width.
                        if (currentRegionEmpty) {
                            SpellingOrVideoPlayer(
                                modifier = modifier.padding(
                                    top = ThemeAccessor.dimensions.spacingExtraSmall,
                                    bottom = ThemeAccessor.dimensions.spacingSmall
                                ),
                                text = translation,
                                pronunciation = currentRegionPronunciations.firstOrNull(),
                                hasVideos = hasVideos,
                                playerState = playerState,
                                player = player,
                                spellingType = selectedSpelling,
                                maxWidth = 256.dp,
                                isAudioEnabled = isAudioEnabled,
                                isSlowSpeed = isSlowSpeed,
                                isCurrentlyPlaying = isCurrentlyPlaying,
                                onSlowButtonClicked = { onSlowButtonClicked(isSlowSpeed) },
                                onPlayButtonClicked = onPlayButtonClicked,
                                onPlayVideo = {},
                                onSeeAllClicked = onSeeAllClicked
                            )
                        } else {
                            // Same per-pronunciation players as the wide layout, but stacked with
                            // no horizontal gap padding.
                            for (index in currentRegionPronunciations.indices) {
                                val pronunciation = remember(index, currentRegionPronunciations) {
                                    currentRegionPronunciations[index]
                                }
                                SpellingOrVideoPlayer(
                                    modifier = modifier.padding(
                                        top = ThemeAccessor.dimensions.spacingExtraSmall,
                                        bottom = ThemeAccessor.dimensions.spacingSmall
                                    ),
                                    text = translation,
                                    pronunciation = pronunciation,
                                    hasVideos = hasVideos,
                                    playerState = playerState,
                                    player = player,
                                    spellingType = selectedSpelling,
                                    maxWidth = 256.dp,
                                    isAudioEnabled = isAudioEnabled,
                                    isSlowSpeed = isSlowSpeed,
                                    isCurrentlyPlaying = isCurrentlyPlaying,
                                    onSlowButtonClicked = { onSlowButtonClicked(isSlowSpeed) },
                                    onPlayButtonClicked = onPlayButtonClicked,
                                    onPlayVideo = {
                                        onPlayPronunciationVideo(
                                            pronunciation.mediaItemId,
                                            pronunciation.senses?.id,
                                            pronunciation.hasSingleSense(),
                                            PronunciationPlayerProperties(
                                                pronunciation.word,
                                                pronunciation.region,
                                                selectedSpelling,
                                                source
                                            )
                                        )
                                    },
                                    onPlaySyllable = { id, videoId ->
                                        onPlaySyllableClicked(
                                            id,
                                            videoId,
                                            PronunciationPlayerProperties(
                                                pronunciation.word,
                                                pronunciation.region,
                                                selectedSpelling,
                                                source
                                            )
                                        )
                                    },
                                    onSeeAllClicked = onSeeAllClicked
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Toolbar row: region picker on the left and close always on the right, with the spelling chips,
 * help and share shown only when the region has pronunciations.
 */
@Composable
private fun PronunciationModalToolbar(
    modifier: Modifier = Modifier,
    showRegionPicker: Boolean,
    region: Region,
    spellingType: SpellingType,
    hideChips: Boolean,
    onRegionSelected: (Region) -> Unit,
    onSpellingSelected: (SpellingType) -> Unit,
    onHelpClick: () -> Unit,
    onShareClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The picker is always shown; the showRegionPicker flag is passed as its latinAmerica
        // argument.
        PronunciationRegionPicker(
            modifier = Modifier.padding(end = ThemeAccessor.dimensions.spacingExtraLarge),
            latinAmerica = showRegionPicker,
            selectedRegion = region,
            onRegionSelected = onRegionSelected
        )
        // Chips, help and share depend on the region having content, because with no pronunciation
        // there is no spelling to switch between.
        if (!hideChips) {
            ModalRegionChips(
                selected = spellingType,
                onSpellingSelected = onSpellingSelected
            )
            // The weighted spacer takes the free width so help, share and close sit at the end of
            // the row.
            Spacer(Modifier.weight(1f))
            IconButton(
                onClick = onHelpClick,
                modifier = Modifier.size(32.dp)
            ) {
                Icon(Icons.Default.Info, contentDescription = null)
            }
            IconButton(
                onClick = onShareClick,
                modifier = Modifier.size(32.dp)
            ) {
                Icon(Icons.Default.Share, contentDescription = null)
            }
        } else {
            // Keeps close pinned to the end when the chips and the other buttons are hidden.
            Spacer(Modifier.weight(1f))
        }
        // All three icon buttons are 32dp.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.size(32.dp)
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

/**
 * Chooses one player for a single pronunciation: null gives a text-only audio player, a
 * pronunciation with usable video gives the video player, and any other pronunciation gives the
 * audio player with its matching spelling.
 */
@Composable
private fun SpellingOrVideoPlayer(
    modifier: Modifier = Modifier,
    text: String,
    pronunciation: Pronunciation?,
    hasVideos: Boolean,
    playerState: PronunciationPlayerState,
    player: Player?,
    spellingType: SpellingType,
    maxWidth: Dp,
    isAudioEnabled: Boolean,
    isSlowSpeed: Boolean,
    isCurrentlyPlaying: (String, Boolean) -> Boolean,
    onSlowButtonClicked: (Boolean) -> Unit,
    onPlayButtonClicked: (Boolean) -> Unit,
    onPlayVideo: () -> Unit,
    onPlaySyllable: ((String, String?) -> Unit)? = null,
    onSeeAllClicked: () -> Unit
) {
    // Usable video means a non-empty video list whose load state is not Failed, so a null
    // pronunciation, an empty list or a failed load all give false; a Loading state still counts
    // as usable.
    val hasVideo = remember(pronunciation) {
        !pronunciation?.videos.isNullOrEmpty() && pronunciation?.videosLoadState != PronunciationStatus.Failed
    }
    when {
        // Without a pronunciation there is no spelling to show, so null is passed with the
        // hasVideos flag forced to false.
        pronunciation == null -> {
            SpellingAudioPlayer(
                modifier,
                text,
                null,
                false,
                maxWidth,
                isAudioEnabled,
                isSlowSpeed,
                isCurrentlyPlaying,
                onSlowButtonClicked,
                onPlayButtonClicked
            )
        }
        else -> {
            // Precondition: the pronunciation must carry a spelling of the selected type, because
            // first throws NoSuchElementException when none matches.
            val spelling = remember(pronunciation, spellingType) {
                pronunciation.spellings.first { it.type == spellingType }
            }
            // Syllable taps are wrapped to add this pronunciation's sense id; when no syllable
            // callback was given the tap does nothing.
            if (hasVideo) {
                VideoWithSpellingPlayer(
                    modifier,
                    text,
                    pronunciation,
                    spellingType,
                    playerState,
                    player,
                    maxWidth,
                    onPlayVideo,
                    { onPlaySyllable?.invoke(it, pronunciation.senses?.id) },
                    onSeeAllClicked
                )
            } else {
                // Passes the flag computed across all regions, not this pronunciation's own
                // hasVideo.
                SpellingAudioPlayer(
                    modifier,
                    text,
                    spelling,
                    hasVideos,
                    maxWidth,
                    isAudioEnabled,
                    isSlowSpeed,
                    isCurrentlyPlaying,
                    onSlowButtonClicked,
                    onPlayButtonClicked
                )
            }
        }
    }
}

/**
 * @param maxWidth width of the video; 0.dp leaves the width unconstrained
 * */
@Composable
private fun VideoWithSpellingPlayer(
    modifier: Modifier = Modifier,
    text: String,
    pronunciation: Pronunciation,
    spellingType: SpellingType,
    playerState: PronunciationPlayerState,
    player: Player?,
    maxWidth: Dp,
    onPlayVideo: () -> Unit,
    onPlaySyllable: (String) -> Unit,
    onSeeAllClicked: () -> Unit
) {
    // Same spelling lookup as in SpellingOrVideoPlayer, with the same precondition that a spelling
    // of this type exists.
    val spelling = remember(pronunciation, spellingType) {
        pronunciation.spellings.first { it.type == spellingType }
    }
    // A faint 8 percent alpha border; the same shape is used for the border and the clip so the
    // outline matches the clipped video corners.
    val borderColor = ThemeAccessor.extendedColors.palette.borderColor.copy(alpha = 0.08f)
    val borderShape = ThemeAccessor.shapes.large
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // The width is fixed only when maxWidth is non-zero and the 16:9 ratio sets the height,
        // e.g. 384dp wide gives 216dp high and 256dp gives 144dp.
        Box(
            modifier = Modifier
                .thenIf(maxWidth != 0.dp) { width(maxWidth) }
                .aspectRatio(16f / 9f)
                .border(1.dp, borderColor, borderShape)
                .clip(borderShape),
            contentAlignment = Alignment.Center
        ) {
            // The video is always visible with its controls shown, and starting playback goes
            // through onPlayVideo.
            videoPlayer(
                item = pronunciation,
                isVisible = true,
                playerState = playerState,
                player = player,
                onPlayPronunciationVideo = onPlayVideo,
                showVideoControls = true
            )
        }
        // The spelling is highlighted only while this pronunciation's video is playing
        val isPlayingThisVideo = playerState.isPlaying && playerState.currentlyPlayingSenseId == pronunciation.senses?.id
        // Draws the syllables of the chosen spelling, highlighting the syllable the player reports
        // while this video plays, and passes a tapped syllable id to the trailing lambda.
        renderSpellings(
            Modifier.padding(top = ThemeAccessor.dimensions.spacingSmall),
            spelling.syllables,
            text,
            playerState.currentlyPlayingSyllable,
            isPlayingThisVideo,
            true
        ) {
            // Syllable taps only play once the videos have loaded as Ready; taps while loading or
            // after a failure are ignored.
            if (pronunciation.videosLoadState == PronunciationStatus.Ready) {
                onPlaySyllable(it)
            }
        }
        // The button below the spelling appears only when the pronunciation has senses, and it
        // receives them along with the see-all callback.
        if (pronunciation.senses != null) {
            SyllableButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = ThemeAccessor.dimensions.spacingExtraLarge),
                pronunciation.senses,
                onSeeAllClicked
            )
        }
    }
}
