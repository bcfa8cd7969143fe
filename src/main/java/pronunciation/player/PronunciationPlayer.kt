/*
 * Shows one pronunciation either as a pair of audio buttons or as a video surface covered by a
 * thumbnail overlay. pronunciationPlayer chooses the branch from isVideo. The video branch hosts a
 * media3 PlayerView inside Compose and attaches the given Player only when the item's ids match
 * the state's currently playing pronunciation and sense. The overlay stays up until the first
 * frame is ready, and taps on it go back through onPlayPronunciationVideo. The audio branch asks
 * isCurrentlyPlaying for syllable and full-pronunciation flags and passes them to a small or
 * full-size audio player.
 */
package pronunciation.player

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.audioplayer.ui.NoVideoAudioPlayer
import app.audioplayer.ui.SmallAudioPlayer
import pronunciation.player.PronunciationPlayerLambdas
import app.data.tables.Logger
import app.data.tables.clickableNoRipple
import app.data.tables.thenIf
import app.textfx.IconButton
import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import coil.compose.AsyncImage
import pronunciation.PronunciationStatus
import ui.theme.ThemeAccessor

@Composable
fun pronunciationPlayer(
    modifier: Modifier = Modifier,
    item: Pronunciation,
    playerState: PronunciationPlayerState,
    player: Player?,
    isVisible: Boolean,
    onPlayPronunciationVideo: () -> Unit,
    isVideo: Boolean,
    useSmallPlayer: Boolean,
    isIndividualSyllable: Boolean,
    isFullPronunciation: Boolean,
    isCurrentlyPlaying: (String, Boolean, Region) -> Boolean,
    onSlowButtonClicked: (Boolean) -> Unit,
    onPlayAudioButtonClicked: (Boolean) -> Unit,
    useResetLogger: Boolean = false,
    showVideoControls: Boolean,
) {
    // The faint border, at 8% alpha, is drawn only in the video branch.
    val borderColor = ThemeAccessor.extendedColors.palette
        .borderColor
        .copy(alpha = 0.08f)
    val playerShape = ThemeAccessor.shapes.playerShape
    Box(
        modifier = modifier
            .thenIf(isVideo) {
                // Only video gets a fixed 16:9 box; for example, 320dp of width gives 180dp of
                // height. The audio branch sizes itself.
                aspectRatio(16f / 9f)
                    .border(1.dp, borderColor, playerShape)
                    .clip(playerShape)
            },
        contentAlignment = Alignment.Center
    ) {
        // The audio branch never receives player or playerState, so only the video path depends on
        // playback state.
        if (!isVideo) {
            renderAudioPlayer(
                text = item.word,
                useSmallPlayer = useSmallPlayer,
                isIndividualSyllable = isIndividualSyllable,
                isFullPronunciation = isFullPronunciation,
                region = item.region,
                isCurrentlyPlaying = isCurrentlyPlaying,
                onSlowButtonClicked = onSlowButtonClicked,
                onPlayAudioButtonClicked = onPlayAudioButtonClicked
            )
        } else {
            videoPlayer(
                item = item,
                isVisible = isVisible,
                playerState = playerState,
                player = player,
                onPlayPronunciationVideo = onPlayPronunciationVideo,
                useResetLogger = useResetLogger,
                showVideoControls = showVideoControls
            )
        }
    }
}

@Composable
fun videoPlayer(
    modifier: Modifier = Modifier,
    item: Pronunciation,
    isVisible: Boolean,
    playerState: PronunciationPlayerState,
    player: Player?,
    onPlayPronunciationVideo: () -> Unit,
    useResetLogger: Boolean = false,
    showVideoControls: Boolean,
) {
    // Plain remembered reference to the hosted view, not observable state
    var composeAndroidView: PlayerView? = remember { null }
    // The lambda is remembered per useResetLogger value. When it is null, AndroidView gets no
    // onReset and, per Compose, does not reuse the view.
    val reset = remember(useResetLogger) {
        if (useResetLogger) {
            { playerView: PlayerView ->
                playerView.let {
                    Logger.log(
                        it::class.java.simpleName,
                        null,
                        "PlayerView onReset"
                    )
                }
                // This explicit Unit is the lambda's return value, matching the (PlayerView) ->
                // Unit type that onReset expects.
                Unit
            }
        } else null
    }

    // The placeholder stays visible unless this item's pronunciation and sense ids both match the
    // playing ones, a player exists and the first frame is ready. For example, matching ids with
    // isFirstFrameReady false keep it shown. The value is recomputed only when playerState, item
    // or player changes.
    val isPlaceholderVisible = remember(playerState, item, player) {
        playerState.currentlyPlayingPronunciationId != item.mediaItemId ||
                playerState.currentlyPlayingSenseId != item.senses?.id ||
                player == null || !playerState.isFirstFrameReady
    }

    // This toggles the hosted view's visibility. composeAndroidView is assigned only in update, so
    // before the first update this effect changes nothing.
    LaunchedEffect(isVisible) {
        composeAndroidView?.visibility =
            if (isVisible) View.VISIBLE
            else View.GONE
    }

    val background = ThemeAccessor.colorScheme.background
    AndroidView(
        factory = {
            PlayerView(it).apply {
                // Playback controls come from the Compose overlay below, not from PlayerView.
                useController = false
                // The shutter uses the theme background, so the area before the first frame blends
                // with the placeholder.
                setShutterBackgroundColor(background.toArgb())
            }
        },
        modifier = modifier.fillMaxSize(),
        onReset = reset,
        onRelease = {
            composeAndroidView = null
            it.player = null
        },
        update = {
            val isSamePronunciation =
                playerState.currentlyPlayingPronunciationId == item.mediaItemId
            val isSameSense = playerState.currentlyPlayingSenseId == item.senses?.id

            if (isSamePronunciation && isSameSense && it.player == null) {
                // When the item matches the playing ids and the view has no player yet, the player
                // is attached and update returns early. A matching view that already has a player
                // is left untouched, so it is never re-bound.
                it.player = player
                composeAndroidView = it
                return@AndroidView
            }

            if (!isSamePronunciation || !isSameSense) {
                // On an id mismatch the view is detached, so it never renders another item's
                // video. onRelease likewise clears the player and drops the stored view reference.
                it.player = null
            }
            composeAndroidView = it
        }
    )

    // The overlay appears at once with no enter animation and fades out over 100ms once the video
    // frame is ready.
    AnimatedVisibility(
        visible = isPlaceholderVisible,
        enter = EnterTransition.None,
        exit = fadeOut(animationSpec = tween(100))
    ) {
        // The spinner replaces the play button only while videos are Loading and controls are
        // shown.
        val isVideoLoading =
            item.videosLoadState == PronunciationStatus.Loading && showVideoControls

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = item.thumbnailUrl,
                contentDescription = "Video placeholder",
                modifier = Modifier
                    .fillMaxSize()
                    .background(ThemeAccessor.colorScheme.background)
                    .clickableNoRipple {
                        // A tap plays the video only when it is Ready or controls are hidden. For
                        // example, Loading with showVideoControls false still plays.
                        if (item.videosLoadState == PronunciationStatus.Ready || !showVideoControls) {
                            onPlayPronunciationVideo()
                        }
                    },
                contentScale = ContentScale.Fit
            )

            // The crossfade switches between spinner and button over 100ms.
            Crossfade(
                targetState = isVideoLoading,
                animationSpec = tween(100),
                label = "Loading and player button transition animation",
            ) { isLoading ->
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = ThemeAccessor.colorScheme.primary
                    )
                } else {
                    // The button's enabled rule is the same as the thumbnail's tap rule, so both
                    // entry points agree.
                    IconButton(
                        onClick = {
                            onPlayPronunciationVideo()
                        },
                        modifier = Modifier.size(48.dp),
                        enabled = item.videosLoadState == PronunciationStatus.Ready || !showVideoControls,
                        content = PronunciationPlayerLambdas.playButtonLambda
                    )
                }
            }
        }
    }
}

/**
 * isCurrentlyPlaying is called with the word, a full-pronunciation flag and the region. false asks
 * about the syllable audio and true about the full pronunciation.
 */
@Composable
private fun renderAudioPlayer(
    text: String,
    useSmallPlayer: Boolean,
    isIndividualSyllable: Boolean,
    isFullPronunciation: Boolean,
    region: Region,
    isCurrentlyPlaying: (String, Boolean, Region) -> Boolean,
    onSlowButtonClicked: (Boolean) -> Unit,
    onPlayAudioButtonClicked: (Boolean) -> Unit
) {
    // Recomputed on every composition; a false flag skips the
    // isCurrentlyPlaying call.
    val isSyllablePlaying =
        isIndividualSyllable && isCurrentlyPlaying(
            text,
            false,
            region
        )
    // This is false whenever isFullPronunciation is false, without calling isCurrentlyPlaying.
    val isPronunciationPlaying =
        isFullPronunciation && isCurrentlyPlaying(
            text,
            true,
            region
        )
    if (useSmallPlayer) {
        // The syllable flag drives the normal audio button and the full flag drives the slow
        // button. Each click callback receives the flag value captured during this composition.
        SmallAudioPlayer(
            modifier = Modifier.fillMaxWidth(),
            isAudioEnabled = isSyllablePlaying,
            isSlowAudioEnabled = isPronunciationPlaying,
            onSlowAudioButtonClicked = { onSlowButtonClicked(isPronunciationPlaying) },
            onAudioButtonClicked = {
                onPlayAudioButtonClicked(isSyllablePlaying)
            }
        )
    } else {
        // The full-size player fills the width at 16:9, matching the shape of the video branch.
        NoVideoAudioPlayer(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            isAudioEnabled = isSyllablePlaying,
            isSlowAudioEnabled = isPronunciationPlaying,
            onSlowAudioButtonClicked = { onSlowButtonClicked(isPronunciationPlaying) },
            onAudioButtonClicked = { onPlayAudioButtonClicked(isSyllablePlaying) },
        )
    }
}
