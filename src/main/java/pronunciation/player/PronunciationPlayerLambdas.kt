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
 * These are composable samples built on one fixed pronunciation. They differ only in videoUrl,
 * section1Disabled and section2Disabled. onRecord always returns false and the other callbacks do
 * nothing.
 */
object PronunciationPlayerLambdas {
    /**
     * Only the play icon is drawn. Its content description lets accessibility services announce
     * it.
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
            pronunciation =
            Pronunciation(
                id = "",
                headword = "desert",
                translations = persistentListOf(),
                region = region,
                speaker = null,
                backgroundImage = "https://cdn.example/speakers-1/mobile_8@3x.jpg",
                videoUrl = listOf(""),
                videosLoadState = videosLoadState,
            ),
            playerState = playerState,
            onRecord = { _, _, _ -> false },
            hasRecordingPermission = true,
            onSnackbarShown = {},
            section1Disabled = true,
            section2Disabled = true,
            isBackgroundLocked = false,
            hasRecordingError = false,
            onTextSelected = null,
            onAnchorChange = { },
            onFocusChange = { },
            showMicLockTuorial = false,
        )
    }

    /**
     * This uses the same data as playerWithListLambda, except videoUrl is null instead of a
     * one-item list. Section 1 is enabled while section 2 stays disabled.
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
            pronunciation =
            Pronunciation(
                id = "",
                headword = "desert",
                translations = persistentListOf(),
                region = region,
                speaker = null,
                backgroundImage = "https://cdn.example/speakers-1/mobile_8@3x.jpg",
                videoUrl = null,
                videosLoadState = videosLoadState,
            ),
            playerState = playerState,
            onRecord = { _, _, _ -> false },
            hasRecordingPermission = true,
            onSnackbarShown = {},
            section1Disabled = false,
            section2Disabled = true,
            isBackgroundLocked = false,
            hasRecordingError = false,
            onTextSelected = null,
            onAnchorChange = { },
            onFocusChange = { },
            showMicLockTuorial = false,
        )
    }

    /**
     * This differs from playerNoListLambda only in section2Disabled. Together the three samples
     * step from both sections disabled to both enabled.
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
            pronunciation =
            Pronunciation(
                id = "",
                headword = "desert",
                translations = persistentListOf(),
                region = region,
                speaker = null,
                backgroundImage = "https://cdn.example/speakers-1/mobile_8@3x.jpg",
                videoUrl = null,
                videosLoadState = videosLoadState,
            ),
            playerState = playerState,
            onRecord = { _, _, _ -> false },
            hasRecordingPermission = true,
            onSnackbarShown = {},
            section1Disabled = false,
            section2Disabled = false,
            isBackgroundLocked = false,
            hasRecordingError = false,
            onTextSelected = null,
            onAnchorChange = { },
            onFocusChange = { },
            showMicLockTuorial = false,
        )
    }
}
