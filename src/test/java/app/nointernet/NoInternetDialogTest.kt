package app.nointernet

import analytics.AnalyticsServiceImpl
import analytics.AudioPlayedTracker
import analytics.AudioSource
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioPlayer
import app.audioplayer.ui.AudioPlayerRoute
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.audioplayer.AudioModalViewModel
import com.caltavik.caltavik.model.audio.AudioData
import connectivity.InternetConnectionDetectionController
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.theme.AppTheme

/** J44: offline, playing a word raises the no-internet dialog; dismissing it closes it. */
@RunWith(RobolectricTestRunner::class)
class NoInternetDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun offlinePlayShowsTheNoInternetDialog() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val player = AudioPlayer(context, BuildConfigAccessorImpl(), AudioPlayedTracker(AnalyticsServiceImpl(context)))
        val offline = object : InternetConnectionDetectionController {
            override fun isConnected() = MutableStateFlow(false)
        }
        val viewModel = AudioModalViewModel(player, offline)
        player.setCurrentAudio(AudioData("hola", true, false, AudioSource.Headword, null))
        compose.setContent {
            val navController = rememberNavController()
            AppTheme {
                NavHost(navController, startDestination = "audio") {
                    composable("audio") { AudioPlayerRoute(viewModel, navController) }
                    noInternetDialogRoute(navController)
                }
            }
        }
        compose.waitForIdle()
        compose.onAllNodesWithContentDescription("Play")[0].performClick()
        compose.onNodeWithText("No internet connection").assertExists()
        compose.onNodeWithText("Dismiss").performClick()
        compose.onNodeWithText("No internet connection").assertDoesNotExist()
    }
}
