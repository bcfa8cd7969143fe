/*
 * Drives SessionTracker through two onStart calls and two onStop calls around one page view with a
 * query. The tracker is built from the real analytics trackers and preferences. The test checks
 * that the nested starts log two App Open events but only one Session End. It also checks that the
 * session reports only the query made inside it. Finally it checks that both the session query
 * count and the reference view count in PreferencesDataStore are reset afterwards.
 */
package app.home.nav

import analytics.AnalyticsInteractor
import analytics.AnalyticsServiceImpl
import analytics.AppAnalyticsTracker
import analytics.FeedPreferences
import analytics.UserAnalytics
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.session.UserPreferences
import app.settings.PreferencesDataStore
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.R
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import learninglanguage.LearningLanguageAccessorImpl
import learninglanguage.LearningLanguageStorageImpl
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import y5.g_2

@RunWith(RobolectricTestRunner::class)
class SessionTrackerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val service = AnalyticsServiceImpl(context)

    /** The stand-in analytics client is one per process: its properties are cleared for the tests after this one. */
    @After
    fun resetAnalytics() = service.reset()

    @Test
    fun nestedStartsMakeOneSessionThatCountsOnlyItsOwnQueries() = runBlocking {
        val user = UserPreferences(context)
        val buildConfig = BuildConfigAccessorImpl()
        val dictionaryStore = PreferencesDataStore(DateUtils(), context)
        val pageViews = AnalyticsInteractor(service, user)
        val tracker = SessionTracker(
            AppAnalyticsTracker(service, LearningLanguageStorageImpl(context), user, FeedPreferences(context, Moshi.Builder().build()), buildConfig),
            pageViews,
            UserAnalytics(service, DateUtils(), LearningLanguageAccessorImpl(buildConfig, context)),
            user,
            dictionaryStore,
        )
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val client = g_2.n(context, context.getString(R.string.project_token), false)
        // Events queued before this point are skipped by count, so only this test's events are
        // checked.
        val eventsBefore = client.pendingEvents.size
        // A leftover count of 3 from before the session; Session End reporting 1 shows the session
        // did not carry it into its own count.
        user.sessionQueriesCount = 3
        // A prior reference view, so the final check can see the reset bring the count back to 0.
        dictionaryStore.incrementReferenceSessionViews()

        // The second start, with no stop in between, is logged as another App Open with type
        // "foregrounded"; the first has type "launched".
        tracker.onStart(owner)
        tracker.onStart(owner)
        pageViews.trackPageView("dictionary", "Dictionary", query = "perro", isTablet = false)
        tracker.onStop(owner)
        tracker.onStop(owner)
        val events = client.pendingEvents.drop(eventsBefore)
            .filter { it.first == "App Open" || it.first == "Session End" }
        // Only App Open and Session End events are kept; the page view also queues a Page Viewed
        // event.
        assertEquals(listOf("App Open", "App Open", "Session End"), events.map { it.first })
        assertEquals(listOf("launched", "foregrounded"), events.take(2).map { it.second.getString("type") })
        assertEquals(1, events.last().second.getInt("Number of queries this session"))
        assertEquals(0, user.sessionQueriesCount)
        // The reset runs in the activity's lifecycle scope and finishes on the main looper.
        var views = -1
        // The loop polls up to 100 times, 20 ms apart, idling the main looper each time and
        // reading the flow's current value until it reads 0. views starts at -1, so a value that
        // was never read also fails.
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            views = dictionaryStore.referenceSessionViewsCount.first()
            if (views == 0) break
            Thread.sleep(20)
        }
        assertEquals(0, views)
    }
}
