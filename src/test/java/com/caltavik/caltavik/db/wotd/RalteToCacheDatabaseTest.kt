/*
 * Exercises the cache database's DAO against a Room file database. It fills the database with
 * entries for three consecutive days and checks that the latest and recent reads cut off at a
 * given date. It then stores an image on an entry and reads it back, and checks that a delete
 * empties the table.
 */
package com.caltavik.caltavik.db.wotd

import android.graphics.Bitmap
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.peldania.data.RalteToEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** Stores and reads words of the day through the cache database that DatabaseModule builds. */
@RunWith(RobolectricTestRunner::class)
class RalteToCacheDatabaseTest {
    private val database = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext(),
        RalteToCacheDatabase::class.java,
        "cachedb"
    ).build()
    private val dao = database.wotdDao()
    private val day = 86_400_000L
    /**
     * 20,000 days of 86,400,000 ms each gives 1,728,000,000,000 ms. This day-aligned instant sits
     * exactly one day from each of its neighbours.
     */
    private val today = Date(20_000 * day)

    private fun word(date: Date, text: String) = RalteToEntity(date, text, "translation", "noun", true, "", "")

    @After
    fun close() = database.close()

    @Test
    fun storesWordsAndReadsTheLatestUpToToday() = runBlocking {
        assertNull(dao.getLatest(today))
        dao.insertAll(listOf(word(Date(today.time - day), "ayer"), word(today, "hoy"), word(Date(today.time + day), "mañana")))
        // "mañana", one day after today, is skipped, so getLatest returns the newest entry not
        // later than the date it is given.
        assertEquals("hoy", dao.getLatest(today)!!.word)
        // observeRecent lists newest first and also leaves out the entry after today.
        assertEquals(listOf("hoy", "ayer"), dao.observeRecent(today).first().map { it.word })

        val image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        // upsert, delete and getAll run on Dispatchers.IO, off the thread that runBlocking holds,
        // and this builder does not allow main-thread queries.
        withContext(Dispatchers.IO) { dao.upsert(dao.getLatest(today)!!.copy(image = image)) }
        // The image survives the round trip through the database, and the Flow read sees the
        // upserted row.
        assertNotNull(dao.observeLatest(today).first()!!.image)

        withContext(Dispatchers.IO) { dao.delete() }
        assertEquals(emptyList<RalteToEntity>(), withContext(Dispatchers.IO) { dao.getAll() })
    }
}
