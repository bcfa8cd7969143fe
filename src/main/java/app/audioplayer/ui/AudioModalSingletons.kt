/*
 * Holds two composable lambdas that are created once and reused: a 16 dp close icon tinted with
 * the theme's primary color, and a sample AudioModal for previews.
 */
package app.audioplayer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

internal object AudioModalSingletons {
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close icon",
            modifier = Modifier.size(16.dp),
            tint = ThemeAccessor.colorScheme.primary
        )
    }
    /**
     * Renders the modal idle, neither playing nor paused, with sample text, an observer that
     * always answers false and callbacks that do nothing.
     */
    val previewContent: @Composable () -> Unit = {
        AudioModal(
            modifier = Modifier
                .background(Color.White),
            translationId = "",
            translation = "beautiful",
            hasNormalAudio = false,
            hasSlowAudio = false,
            isCurrentlyPlaying = { _, _ -> false },
            onSlowButtonClicked = {},
            onPlayButtonClicked = {},
            onCloseClicked = {}
        )
    }
}
