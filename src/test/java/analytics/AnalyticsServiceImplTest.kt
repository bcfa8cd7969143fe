/*
 * Checks that AnalyticsServiceImpl adds the current user properties to each event it sends, drops
 * params whose value is null, and reads stored properties back through typed getters.
 */
package analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.caltavik.caltavik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import y5.g_2

@RunWith(RobolectricTestRunner::class)
class AnalyticsServiceImplTest {
    @Test
    fun eventsCarryTheirParamsAndTheUserProperties() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val service: AnalyticsService = AnalyticsServiceImpl(context)
        service.sendUserProperty { putProperty("total_pageviews", 4) }
        service.sendEvent("Page Viewed") {
            putParam("page_title", "home")
            putParam("query", null)
        }

        // The last queued event is the one just sent, and its params hold both its own params and
        // the user property set before it.
        val (name, params) = g_2.n(context, context.getString(R.string.project_token), false).pendingEvents.last()
        assertEquals("Page Viewed", name)
        assertEquals("home", params.getString("page_title"))
        assertFalse(params.has("query"))
        assertEquals(4, params.getInt("total_pageviews"))

        assertEquals(4, service.getIntUserProperty("total_pageviews"))
        // total_sessions was never set in this test and reads as 0.
        assertEquals(0, service.getCount("total_sessions"))
        // total_pageviews was stored as an int, so the string getter does not return its value.
        assertEquals("", service.getStringProperty("total_pageviews"))
    }
}
