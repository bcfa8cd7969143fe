package app.ralteto.ui

import android.Manifest
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.date.DateUtils
import app.dictionary.di.DatabaseModule
import app.session.UserPreferences
import com.caltavik.caltavik.feature.HomeActivity
import com.caltavik.caltavik.feature.StartedAppTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ralteto.RalteToSyncer
import java.time.LocalDate

/** More's word of the day shows the server's word for today and the past words; a past word opens its entry. */
@RunWith(RobolectricTestRunner::class)
class RalteToScreenTest : StartedAppTest() {
    /** Taps the More menu's round button above its label [label]: the button handles touches without semantics, so it is touched where it is drawn. */
    private fun tapButtonAbove(label: String) {
        val text = compose.onAllNodes(hasText(label), useUnmergedTree = true).fetchSemanticsNodes().last().boundsInRoot
        compose.onAllNodes(isRoot())[0].performTouchInput { click(Offset(text.center.x, text.top - 20f)) }
    }

    /** Opens the word of the day from the More menu. */
    private fun openTheWordOfTheDay() {
        waitFor(hasTestTag("navTab_More"))
        compose.onNode(hasTestTag("navTab_More")).performClick()
        waitFor("Word of the day")
        tapButtonAbove("Word of the day")
    }

    /** With notifications not allowed, the banner's button leads to the system settings; allowed there, the banner is gone on return. */
    @Test
    fun theBannerGoesOnceNotificationsAreAllowedInTheSystemSettings() {
        ActivityScenario.launch<HomeActivity>(Intent(context, HomeActivity::class.java)).use { scenario ->
            openTheWordOfTheDay()
            waitFor("Never miss the word of the day")
            tap("Turn on notifications")
            waitFor("Word of the day notifications are off")
            compose.onAllNodes(hasText("Turn on notifications")).onLast().performClick()
            until { compose.onAllNodes(hasText("Word of the day notifications are off")).fetchSemanticsNodes().isEmpty() }

            shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // The system settings cover the app, which then comes back.
            scenario.moveToState(Lifecycle.State.CREATED)
            compose.waitForIdle()
            scenario.moveToState(Lifecycle.State.RESUMED)
            until { compose.onAllNodes(hasText("Never miss the word of the day")).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun showsTodaysAndPastWordsAndAPastWordOpensItsEntry() {
        val dao = DatabaseModule.provideRalteToDao(DatabaseModule.provideRalteToCacheDatabase(context))
        val api = NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit)
        val userPreferences = UserPreferences(context).apply { setNotificationLanguage("en") }
        val today = LocalDate.now()
        val (todaysWord, yesterdaysWord) = runBlocking {
            assertTrue(RalteToSyncer(dao, api, userPreferences, DateUtils()).syncRalteTo())
            api.getRalteToEn(today.toString(), 1).data.single().word to
                api.getRalteToEn(today.minusDays(1).toString(), 1).data.single().word
        }
        launch {
            openTheWordOfTheDay()

            waitFor(todaysWord)
            // Retry the scroll until the list holds the past words.
            scrollTo(yesterdaysWord)
            tap(yesterdaysWord)
            waitForTheEntryOf(yesterdaysWord)
        }
    }
}
