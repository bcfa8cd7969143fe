/*
 * Holds a standalone play icon and three composable samples of pronunciationPlayer. Each sample
 * builds its own setup: a full-width modifier with the theme background and 8 dp padding, a new
 * PronunciationPlayerState, and a UK-region Pronunciation of one word in Ready state. Each then
 * calls pronunciationPlayer with no player instance, the syllable and full-pronunciation modes
 * off, and video controls hidden. The setup is repeated in every sample rather than shared, so a
 * change to the sample data must be made in all three. State is created inside each lambda body,
 * so it is built again whenever that lambda runs.
 */
package pronunciation.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import com.caltavik.caltavik.R
import kotlinx.collections.immutable.persistentListOf
import pronunciation.PronunciationStatus
import ui.theme.ThemeAccessor

/**
 * These are composable samples built on one fixed pronunciation. They differ only in videos,
 * isVideo and useSmallPlayer. isCurrentlyPlaying always returns false and the other callbacks do
 * nothing.
 */
object PronunciationPlayerLambdas {
    /**
     * Shows only the play drawable, with no click handler and no theme or player state. Its
     * content description is a fixed English string, not a string resource.
     */
    val playButtonLambda: @Composable () -> Unit = {
        Image(painter = painterResource(R.drawable.play_icon), contentDescription = "Play button")
    }

    /**
     * Player sample with a single video URL.
     */
    val playerWithListLambda: @Composable () -> Unit = {
        val modifier = Modifier
            .fillMaxWidth()
            .background(color = ThemeAccessor.colorScheme.background)
            .padding(8.dp)
        val playerState = PronunciationPlayerState("123")
        val region = Region.UnitedKingdom
        val videosLoadState = PronunciationStatus.Ready
        pronunciationPlayer(
            modifier = modifier,
            item =
            Pronunciation(
                mediaItemId = "",
                word = "desert",
                spellings = persistentListOf(),
                region = region,
                senses = null,
                thumbnailUrl = "https://cdn.example/speakers-1/mobile_8@3x.jpg",
                videos = listOf(""),
                videosLoadState = videosLoadState,
            ),
            playerState = playerState,
            isCurrentlyPlaying = { _, _, _ -> false },
            isVisible = true,
            onPlayPronunciationVideo = {},
            isVideo = true,
            useSmallPlayer = true,
            isIndividualSyllable = false,
            isFullPronunciation = false,
            player = null,
            onSlowButtonClicked = { },
            onPlayAudioButtonClicked = { },
            showVideoControls = false,
        )
    }

    /**
     * This uses the same data as playerWithListLambda, except videos is null instead of a
     * one-item list. isVideo is false while useSmallPlayer stays true.
     */
    val playerNoListLambda: @Composable () -> Unit = {
        val modifier = Modifier
            .fillMaxWidth()
            .background(color = ThemeAccessor.colorScheme.background)
            .padding(8.dp)
        val playerState = PronunciationPlayerState("123")
        val region = Region.UnitedKingdom
        val videosLoadState = PronunciationStatus.Ready
        pronunciationPlayer(
            modifier = modifier,
            item =
            Pronunciation(
                mediaItemId = "",
                word = "desert",
                spellings = persistentListOf(),
                region = region,
                senses = null,
                thumbnailUrl = "https://cdn.example/speakers-1/mobile_8@3x.jpg",
                videos = null,
                videosLoadState = videosLoadState,
            ),
            playerState = playerState,
            isCurrentlyPlaying = { _, _, _ -> false },
            isVisible = true,
            onPlayPronunciationVideo = {},
            isVideo = false,
            useSmallPlayer = true,
            isIndividualSyllable = false,
            isFullPronunciation = false,
            player = null,
            onSlowButtonClicked = { },
            onPlayAudioButtonClicked = { },
            showVideoControls = false,
        )
    }

    /**
     * This differs from playerNoListLambda only in useSmallPlayer. Together the three samples
     * step from the video player to the small and the large audio player.
     */
    val playerAltLambda: @Composable () -> Unit = {
        val modifier = Modifier
            .fillMaxWidth()
            .background(color = ThemeAccessor.colorScheme.background)
            .padding(8.dp)
        val playerState = PronunciationPlayerState("123")
        val region = Region.UnitedKingdom
        val videosLoadState = PronunciationStatus.Ready
        pronunciationPlayer(
            modifier = modifier,
            item =
            Pronunciation(
                mediaItemId = "",
                word = "desert",
                spellings = persistentListOf(),
                region = region,
                senses = null,
                thumbnailUrl = "https://cdn.example/speakers-1/mobile_8@3x.jpg",
                videos = null,
                videosLoadState = videosLoadState,
            ),
            playerState = playerState,
            isCurrentlyPlaying = { _, _, _ -> false },
            isVisible = true,
            onPlayPronunciationVideo = {},
            isVideo = false,
            useSmallPlayer = false,
            isIndividualSyllable = false,
            isFullPronunciation = false,
            player = null,
            onSlowButtonClicked = { },
            onPlayAudioButtonClicked = { },
            showVideoControls = false,
        )
    }
}
