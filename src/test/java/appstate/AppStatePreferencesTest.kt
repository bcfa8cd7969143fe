package appstate

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStatePreferencesTest {
    @Test
    fun onboardingRunsOnceAndStateIsKept() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val first = AppStatePreferences(context)
        assertFalse(first.isOnboardingCompleted())
        assertFalse(first.isDailyNotificationScheduled())
        assertEquals(0, first.databaseVersion())

        first.setOnboardingStarted(true)
        first.setDatabaseVersion(7)
        val next = AppStatePreferences(context)
        assertTrue(next.isOnboardingCompleted())
        assertEquals(7, next.databaseVersion())
    }
}
