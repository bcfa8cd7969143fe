/*
 * Runs the dictionary repository's start-up steps against a faked free-space figure on the data
 * directory. cleanupIfNeeded decides whether the dictionary database may stay, and the result is
 * recorded as a version in AppStatePreferences. Opening the database fills it from the asset, and
 * deleteOldDatabases removes older versioned files. The steps must run in the order the launcher
 * uses, check then open then clean.
 */
package app.storage

import analytics.AnalyticsServiceImpl
import analytics.DatabaseInvalidTracker
import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.dictionary.di.DatabaseModule
import appstate.AppStatePreferences
import buildconfig.BuildConfigAccessorImpl
import kotlinx.coroutines.runBlocking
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
    private val buildConfig = BuildConfigAccessorImpl()
    private val cleaner = DatabaseModule.provideDictionaryRepository(
        context,
        buildConfig,
        DatabaseInvalidTracker(AnalyticsServiceImpl(context)),
        appState,
    )

    /**
     * Creates an empty SQLite file named [name] in the app's databases folder, so that it shows up
     * in databaseList.
     */
    private fun createDatabase(name: String) =
        context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null).close()

    /** As the launcher starts: check the database, open it from the asset, then clear old files. */
    @Test
    fun startUpOpensTheAssetDatabaseAndDeletesOnlyTheOldVersionedFiles() = runBlocking {
        listOf("dictionary2.db", "dictionary3.db", "dictionary4.db").forEach(::createDatabase)
        // A million blocks in total, free and available, so the space check passes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)

        assertTrue(cleaner.cleanupIfNeeded())
        val database = DatabaseModule.provideDictionaryDatabase(context, buildConfig)
        database.openHelper.readableDatabase
        cleaner.deleteOldDatabases()

        // Of the versioned files only dictionary4.db is kept, next to the dictionary.db that was
        // just opened.
        assertEquals(setOf("dictionary.db", "dictionary4.db"), context.databaseList().filter { it.endsWith(".db") }.toSet())
        // Finding the infinitive of a conjugated form shows the opened database holds the asset's
        // data.
        assertEquals("tener", database.exampleDao().findByConjugation("tengo")!!.word)
        database.close()
    }

    @Test
    fun keepsTheDatabaseWhenThereIsRoomAndDeletesItWhenNot() {
        createDatabase("dictionary.db")
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        // With room, the existing dictionary.db is kept and version 1 is recorded.
        assertTrue(cleaner.cleanupIfNeeded())
        assertEquals(1, appState.databaseVersion())

        appState.setDatabaseVersion(0)
        // The version is reset to 0 and free space is cut to 10 of 1,000 blocks. The check now
        // fails, deletes the file and records -1.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000, 10, 10)
        assertFalse(cleaner.cleanupIfNeeded())
        assertFalse(context.databaseList().contains("dictionary.db"))
        assertEquals(-1, appState.databaseVersion())
    }
}
