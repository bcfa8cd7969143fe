/*
 * Builds a StreaksRepository on the test server's streaks API for a signed-in user. It then
 * refreshes the repository three times and reads the StreaksInfo after each refresh. The
 * repository keeps its state between calls, so the order matters: resetRepairing comes before the
 * refresh that repairs.
 */
package app.streaks

import app.date.DateUtils
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideStreaksApiFactory
import com.caltavik.caltavik.network.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import streaks.GetStreaksUseCase
import streaks.RepairStreakUseCase

/** The stand-in server's user was active 2 to 6 days ago: a 5-day streak that ended the day before yesterday. */
@RunWith(RobolectricTestRunner::class)
class StreaksRepositoryTest : StubServerTest() {
    @Test
    fun aLapsedStreakShowsZeroUnlessItIsRepaired() = runBlocking {
        val api = NetworkModule_ProvideStreaksApiFactory.provideStreaksApi(retrofit)
        val dates = DateUtils()
        val streaks: StreaksManager = StreaksRepository(dates, GetStreaksUseCase(api), RepairStreakUseCase(api, dates))
        signIn()

        streaks.refreshStreaks(isLoggedIn = true, shouldRepair = false)
        // Without a repair, the lapsed streak reads 0 while the 5 of its last run is kept.
        assertEquals(StreaksInfo(0, 5, hasCompletedStreakToday = false, isUserFirstStreak = false), streaks.getStreaksInfo().value)

        streaks.resetRepairing()
        streaks.refreshStreaks(isLoggedIn = true, shouldRepair = true)
        // Repairing fills the missed day, so the five active days join up to yesterday to make 6
        // and 6, and repairing is off afterwards.
        assertEquals(StreaksInfo(6, 6, hasCompletedStreakToday = false, isUserFirstStreak = false), streaks.getStreaksInfo().value)
        assertFalse(streaks.getIsRepairing().value)

        streaks.refreshStreaks(isLoggedIn = false, shouldRepair = true)
        // Once signed out, the info is cleared to null even though a repair is asked for.
        assertNull(streaks.getStreaksInfo().value)
    }
}
