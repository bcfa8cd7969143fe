/*
 * Checks that launch counts persist in RatingPrefs across tracker instances. It also checks that
 * state() emits a review request once the count reaches five, and that it emits nothing after
 * disableRating while events are still counted.
 */
package apprating

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.rating.RatingPrefs
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppRatingTrackerImplTest {
    @Test
    fun theFifthLaunchAsksForAReviewUntilRatingIsDisabled() = runBlocking {
        val prefs = RatingPrefs(ApplicationProvider.getApplicationContext<Context>())
        // Four launches, each on its own tracker, share the prefs, so the next tracker starts at a
        // count of 4.
        repeat(4) { AppRatingTrackerImpl(prefs).onLaunch() }
        val tracker = AppRatingTrackerImpl(prefs)
        // UNDISPATCHED starts collecting at once, so the emission caused by the next onLaunch is
        // not missed.
        val request = async(start = CoroutineStart.UNDISPATCHED) { tracker.state().first() }
        tracker.onLaunch()
        tracker.onLaunch()
        assertEquals(AppRatingNavEvent.ReviewRequestEvent, withTimeout(1000) { request.await() })
        // The second onLaunch on the same tracker does not raise the count, which stays at 5.
        assertEquals(5L, prefs.launchCount)

        tracker.disableRating()
        // Collects for up to 300 ms; null means nothing was emitted while the 20 events were
        // counted.
        val none = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(300) { tracker.state().first() } }
        repeat(20) { tracker.onEvent() }
        assertNull(none.await())
        assertEquals(20L, prefs.eventCount)
    }
}
