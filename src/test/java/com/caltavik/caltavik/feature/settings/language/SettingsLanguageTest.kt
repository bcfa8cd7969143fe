/*
 * Seeds the word-of-the-day cache with an English entry synced from the server, then signs in and
 * uses the Learning language row to open SettingsLanguageActivity. The test sets the preference
 * fragment's list to Spanish and checks that the choice reaches UserPreferences. It then moves the
 * activity to STARTED and waits until the cached entry for today is Spanish and matches the
 * server's Spanish word for the date.
 */
package com.caltavik.caltavik.feature.settings.language

import android.preference.ListPreference
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.date.DateUtils
import app.dictionary.di.DatabaseModule
import app.session.UserPreferences
import com.caltavik.caltavik.feature.StartedAppTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import ralteto.RalteToSyncer as WordSyncer

/**
 * Settings' Learning language row opens its activity; choosing Spanish there stores it, and leaving the
 * activity applies the change: the word of the day is re-synced in Spanish from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class SettingsLanguageTest : StartedAppTest() {
    @Test
    fun choosingAnotherLanguageStoresItAndResyncsTheWordOfTheDay() {
        // The DAO is built the way DatabaseModule builds it, so the test reads the same cache the
        // app's sync writes.
        val dao = DatabaseModule.provideRalteToDao(DatabaseModule.provideRalteToCacheDatabase(context))
        val dates = DateUtils()
        val api = NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit)
        val userPreferences = UserPreferences(context).apply { setNotificationLanguage("en") }
        // syncRalteTo reports success with true; this stores today's English word.
        runBlocking { assertTrue(WordSyncer(dao, api, userPreferences, dates).syncRalteTo()) }
        // isEs false confirms that the cached word starts out English.
        assertEquals(false, runBlocking { dao.getLatest(dates.currentDate()) }!!.isEs)
        signIn("idioma")
        launch {
            openSettings("I")
            tap("Learning language")
            // Tapping the row only records the intent in Robolectric; the test launches the
            // activity itself from that intent.
            ActivityScenario.launch<SettingsLanguageActivity>(shadowOf(context).nextStartedActivity).use { scenario ->
                scenario.onActivity { activity ->
                    val fragment = activity.fragmentManager.fragments.filterIsInstance<NotificationLanguageFragment>().single()
                    (fragment.findPreference("pref_notification_lang") as ListPreference).value = "es"
                }
                // Setting the ListPreference's value writes it at once, and UserPreferences reads
                // it back as "es".
                assertEquals("es", userPreferences.getNotificationLanguage())
                // Paused, the activity applies the change; its view model's work ends when the activity does.
                scenario.moveToState(Lifecycle.State.STARTED)
                // Polled until the latest cached word for today is marked Spanish.
                until { runBlocking { dao.getLatest(dates.currentDate()) }?.isEs == true }
            }
            // Asks the server directly for today's Spanish word, so the cached word can be
            // compared with it.
            val expected = runBlocking { api.getRalteToEs(LocalDate.now().toString(), 1) }.data.single()
            assertEquals(expected.word, runBlocking { dao.getLatest(dates.currentDate()) }!!.word)
        }
    }
}
