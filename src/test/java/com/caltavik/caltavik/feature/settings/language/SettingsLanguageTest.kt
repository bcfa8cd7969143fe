package com.caltavik.caltavik.feature.settings.language

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.preference.ListPreference
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.dictionary.di.DatabaseModule
import app.language.LanguagePreferenceSetter
import app.session.UserPreferences
import app.sync.RalteToSyncer
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import ralteto.RalteToSyncer as WordSyncer

/**
 * J30: choosing Spanish in the language fragment stores it, and applying the change (as the
 * activity does on pause) re-syncs the word of the day in Spanish from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsLanguageTest : StubServerTest() {
    @Test
    fun choosingAnotherLanguageStoresItAndResyncsTheWordOfTheDay() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dao = DatabaseModule.provideRalteToDao(DatabaseModule.provideRalteToCacheDatabase(context))
        val dates = DateUtils()
        val api = NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit)
        val userPreferences = UserPreferences(context).apply { setNotificationLanguage("en") }
        val wordSyncer = WordSyncer(dao, api, userPreferences, dates)
        runBlocking { assertTrue(wordSyncer.syncRalteTo()) }
        assertEquals(false, runBlocking { dao.getLatest(dates.currentDate()) }!!.isEs)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fragment = NotificationLanguageFragment.newInstance()
        activity.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        (fragment.findPreference("pref_notification_lang") as ListPreference).value = "es"
        assertEquals("es", userPreferences.getNotificationLanguage())

        val viewModel = SettingsLanguageViewModel(LanguagePreferenceSetter(RalteToSyncer(wordSyncer, userPreferences)))
        var refreshHome: Boolean? = null
        viewModel.setLanguage(fragment.notificationLanguage!!, false) { refreshHome = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (refreshHome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(true, refreshHome)
        val word = runBlocking { dao.getLatest(dates.currentDate()) }!!
        assertTrue(word.isEs)
        val expected = runBlocking { api.getRalteToEs(LocalDate.now().toString(), 1) }.data.single()
        assertEquals(expected.word, word.word)
    }
}
