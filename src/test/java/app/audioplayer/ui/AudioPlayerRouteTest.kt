package app.audioplayer.ui

import analytics.AnalyticsServiceImpl
import analytics.AudioPlayedTracker
import analytics.AudioSource
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioPlayer
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.audioplayer.AudioModalViewModel
import com.caltavik.caltavik.model.audio.AudioData
import connectivity.InternetConnectionDetectionController
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ui.theme.AppTheme
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioPlayerRouteTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun source(url: String) =
        DataSource.toDataSource(context, Uri.parse(url), mapOf("User-Agent" to "Lexicon android v1.0"))

    private fun finishClip() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        compose.waitForIdle()
    }

    @Test
    fun modalPlaysTheWordNormalThenSlowAndShowsPlayingThenStopped() {
        val played = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(1000, 0) }
        val player = AudioPlayer(context, BuildConfigAccessorImpl(), AudioPlayedTracker(AnalyticsServiceImpl(context)))
        val connected = object : InternetConnectionDetectionController {
            override fun isConnected() = MutableStateFlow(true)
        }
        val viewModel = AudioModalViewModel(player, connected)
        player.setCurrentAudio(AudioData("hola", true, false, AudioSource.Headword, null))

        compose.setContent { AppTheme { AudioPlayerRoute(viewModel, rememberNavController()) } }
        compose.waitForIdle()
        // The loaded word starts at normal speed: its button shows stop while it plays.
        assertEquals(listOf(source("https://audio1.lexicon.example/audio?lang=es&text=hola")), played)
        compose.onNodeWithContentDescription("Stop").assertExists()
        finishClip()
        compose.onAllNodesWithContentDescription("Play").assertCountEquals(2)

        // The slow button (first in the row) plays the slow clip.
        compose.onAllNodesWithContentDescription("Play")[0].performClick()
        compose.waitForIdle()
        assertEquals(
            listOf(source("https://audio1.lexicon.example/audio?lang=es&text=hola"),
                source("https://audio1.lexicon.example/audio?lang=es&text=hola&speed=0")),
            played.distinct()
        )
        compose.onNodeWithContentDescription("Stop").assertExists()
        finishClip()
        compose.onNodeWithContentDescription("Stop").assertDoesNotExist()
    }
}
