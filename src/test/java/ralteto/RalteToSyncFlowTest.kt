package ralteto

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.dictionary.di.DatabaseModule
import app.ralteto.data.RalteToRepositoryImpl
import app.session.UserPreferences
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** Today's word comes from the stand-in server into the cache database and is read back. */
@RunWith(RobolectricTestRunner::class)
class RalteToSyncFlowTest : StubServerTest() {
    @Test
    fun syncsTodaysWordIntoTheCacheAndReadsItBack() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val database = DatabaseModule.provideRalteToCacheDatabase(context)
        val dao = DatabaseModule.provideRalteToDao(database)
        val dates = DateUtils()
        val api = NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit)
        // Set to en, matching the English endpoint used for the expected entry and the isSpanish
        // false check.
        val userPreferences = UserPreferences(context).apply { setNotificationLanguage("en") }
        // single() fails the test unless the server returns exactly one entry for today's ISO
        // date.
        val expected = api.getRalteToEn(LocalDate.now().toString(), 1).data.single()

        // first() waits for the first emission; the !! below fails if it is null.
        val word = RalteToSyncFlow(dao, dates, RalteToSyncer(dao, api, userPreferences, dates)).syncAndObserve().first()

        assertEquals(expected.word, word!!.word)
        assertEquals(expected.translation, word.translation)
        assertEquals(false, word.isSpanish)
        val repository = RalteToRepositoryImpl(dao, dates)
        repository.refreshRalteTo()
        assertEquals(expected.word, repository.getRalteToState().value!!.word)
        database.close()
    }
}
