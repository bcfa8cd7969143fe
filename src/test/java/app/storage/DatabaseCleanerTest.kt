package app.storage

import analytics.AnalyticsServiceImpl
import analytics.DatabaseInvalidTracker
import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import appstate.AppStatePreferences
import buildconfig.BuildConfigAccessorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class DatabaseCleanerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val appState = AppStatePreferences(context)
    private val cleaner = DatabaseCleaner(
        context,
        BuildConfigAccessorImpl(),
        DatabaseInvalidTracker(AnalyticsServiceImpl(context)),
        appState,
    )

    private fun createDatabase(name: String) =
        context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null).close()

    @Test
    fun deletesOnlyTheOldVersionedDatabaseFiles() {
        listOf("dictionary.db", "dictionary2.db", "dictionary3.db", "dictionary4.db").forEach(::createDatabase)

        cleaner.deleteOldDatabases()

        assertEquals(setOf("dictionary.db", "dictionary4.db"), context.databaseList().filter { it.endsWith(".db") }.toSet())
    }

    @Test
    fun keepsTheDatabaseWhenThereIsRoomAndDeletesItWhenNot() {
        createDatabase("dictionary.db")
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        assertTrue(cleaner.cleanupIfNeeded())
        assertEquals(1, appState.databaseVersion())

        appState.setDatabaseVersion(0)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000, 10, 10)
        assertFalse(cleaner.cleanupIfNeeded())
        assertFalse(context.databaseList().contains("dictionary.db"))
        assertEquals(-1, appState.databaseVersion())
    }
}
