/*
 * Checks that RecentSearches shares its stored history across instances built on the same Context.
 * It keeps the 30 newest entries, newest first, and moves a repeated query to the front instead of
 * storing it twice.
 */
package searches

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentSearchesTest {
    @Test
    fun keepsTheNewestThirtyWithoutRepeatsAcrossInstances() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val history: SearchHistory = RecentSearches(context)
        (1..31).forEach { history.saveSearch("word$it") }
        history.addQuery("word5")

        val stored: SearchHistory = RecentSearches(context)
        val recent = stored.getMostRecentSearches()
        assertEquals(30, recent.size)
        // Thirty-one saves drop word1. Re-adding word5 moves it to the front, so "5" matches
        // word5, then word25 and word15, cut to 2 by the limit.
        assertEquals(listOf("word5", "word31", "word30"), recent.take(3))
        assertEquals(listOf("word5", "word25"), stored.getRecentSearches("5", 2))

        stored.clearHistory()
        assertEquals(emptyList<String>(), history.getRecentSearches())
    }
}
