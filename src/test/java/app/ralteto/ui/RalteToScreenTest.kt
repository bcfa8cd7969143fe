package app.ralteto.ui

import analytics.AnalyticsServiceImpl
import analytics.AudioPlayedTracker
import analytics.WotdAnalytics
import android.content.Context
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioPlayer
import app.date.DateUtils
import app.dictionary.di.DatabaseModule
import app.session.UserPreferences
import app.settings.PreferencesDataStore
import app.util.stripArticles
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.more.wotd.RalteToViewModel
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import connectivity.StorageHelperImpl
import feature.referencepage.DictionaryModeStore
import kotlinx.coroutines.runBlocking
import learninglanguage.LearningLanguageStorageImpl
import navigation.RequestQueueImpl
import notifications.NotificationsPreferencesImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ralteto.RalteToFlowSource
import ralteto.RalteToSyncer
import ui.theme.AppTheme
import java.time.LocalDate

/** J15: the screen shows the server's word for today and the past words; a past word opens its entry. */
@RunWith(RobolectricTestRunner::class)
class RalteToScreenTest : StubServerTest() {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTodaysAndPastWordsAndAPastWordOpensItsEntry() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dao = DatabaseModule.provideRalteToDao(DatabaseModule.provideRalteToCacheDatabase(context))
        val dates = DateUtils()
        val api = NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit)
        val userPreferences = UserPreferences(context).apply { setNotificationLanguage("en") }
        val today = LocalDate.now()
        val (todaysWord, yesterdaysWord) = runBlocking {
            assertTrue(RalteToSyncer(dao, api, userPreferences, dates).syncRalteTo())
            api.getRalteToEn(today.toString(), 1).data.single().word to
                api.getRalteToEn(today.minusDays(1).toString(), 1).data.single().word
        }
        val queries = RequestQueueImpl()
        val analytics = AnalyticsServiceImpl(context)
        val viewModel = RalteToViewModel(
            NotificationsPreferencesImpl(context), dates, LearningLanguageStorageImpl(context), WotdAnalytics(analytics),
            PreferencesDataStore(dates, context), StorageHelperImpl(context),
            AudioPlayer(context, BuildConfigAccessorImpl(), AudioPlayedTracker(analytics)),
            RalteToFlowSource(dao, dates), queries, DictionaryModeStore(),
        )
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            AppTheme {
                NavHost(navController, startDestination = "dictionaryRalteTo") {
                    composable("dictionaryRalteTo") { RalteToScreen(navController, viewModel) }
                    composable("explore") { Text("explore") }
                    composable("referencePage?isRandomWord={isRandomWord}&isFromRalteToScreen={isFromRalteToScreen}" +
                        "&lordaVoSubmissionId={lordaVoSubmissionId}&lordaVoSubmissionType={lordaVoSubmissionType}" +
                        "&shouldSkipPossibleResults={shouldSkipPossibleResults}") { Text("entry") }
                }
            }
        }

        // The words arrive from Room off the main thread: wait for today's, and retry the scroll until the list holds the past ones.
        // Room hands each list to the main looper, which Robolectric runs only when the test idles it.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText(todaysWord).fetchSemanticsNodes().isNotEmpty()
        }
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(yesterdaysWord)) }.isSuccess
        }
        compose.onNodeWithText(yesterdaysWord).performClick()
        compose.waitForIdle()

        assertEquals(yesterdaysWord.stripArticles(), queries.getNavQuery())
        assertTrue(navController.currentDestination!!.route!!.startsWith("referencePage"))
        compose.onNodeWithText("entry").assertExists()
    }
}
