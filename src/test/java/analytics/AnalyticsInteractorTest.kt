/*
 * Checks that AnalyticsInteractor.trackPageView adds to total_pageviews for each page view but
 * counts a search only when a query is given. The search count is checked both in the analytics
 * service and in UserPreferences.sessionQueriesCount. The test then reads the queued events, which
 * are pairs of event name and JSON params. It checks how the query is normalised and that a page
 * view without a query has no query fields.
 */
package analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.session.UserPreferences
import com.caltavik.caltavik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import y5.g_2

@RunWith(RobolectricTestRunner::class)
class AnalyticsInteractorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val service = AnalyticsServiceImpl(context)

    /** The stand-in analytics client is one per process: its properties are cleared for the tests after this one. */
    @After
    fun resetAnalytics() = service.reset()

    @Test
    fun onlyPageViewsWithAQueryCountAsSearches() {
        val userPreferences = UserPreferences(context)
        val interactor = AnalyticsInteractor(service, userPreferences)
        // Baselines are read first, so the later checks compare increments rather than absolute
        // counts.
        val searched = service.getIntUserProperty("Number of queries searched")
        val pageViews = service.getIntUserProperty("total_pageviews")

        // The leading space and capital letter show the normalisation: " Hola mundo" stays in
        // query_original but becomes query "hola mundo" with first letter "h".
        interactor.trackPageView("dictionary", "Dictionary", query = " Hola mundo", isTablet = false)
        interactor.trackPageView("dictionary", "Dictionary", query = "casa", isTablet = false)
        interactor.trackPageView("home", "Home", isTablet = true)

        assertEquals(searched + 2, service.getIntUserProperty("Number of queries searched"))
        // This is asserted as an absolute 2, so the count must start at zero for these
        // preferences; the home view has no query and adds nothing.
        assertEquals(2, userPreferences.sessionQueriesCount)
        assertEquals(pageViews + 3, service.getIntUserProperty("total_pageviews"))

        val events = g_2.n(context, context.getString(R.string.project_token), false).pendingEvents
        // The first query's event is found by its unchanged query_original rather than by
        // position, since other events can sit in the same list.
        val firstQuery = events.first { it.first == "Page Viewed" && it.second.optString("query_original") == " Hola mundo" }.second
        assertEquals("hola mundo", firstQuery.getString("query"))
        assertEquals("h", firstQuery.getString("query_first_letter"))
        // The home view was tracked last, so the last queued event is its own; with no query it
        // carries no query key and result_was_found is false.
        val home = events.last().second
        assertEquals("Page Viewed", events.last().first)
        assertFalse(home.has("query"))
        assertFalse(home.getBoolean("result_was_found"))
    }
}
