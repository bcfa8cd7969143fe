package streaks.ui

import analytics.AnalyticsServiceImpl
import analytics.StreakAnalytics
import analytics2.UserSession
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.streaks.StreaksRepository
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.feature.streaks.StreaksViewModel
import com.caltavik.caltavik.model.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J38: the streak sheet shows the server's streak for a signed-in user, repairs it, and opens a practice method. */
@RunWith(RobolectricTestRunner::class)
class StreaksRouteTest {
    @get:Rule
    val compose = createComposeRule()

    @Before
    fun signIn() {
        SignInServer.pointAppAtServer()
        SignInServer.signUp("racha")
    }

    @After
    fun signOut() = UserSession.setUser(User())

    @Test
    fun theSheetShowsTheServersStreakRepairsItAndOpensAPracticeMethod() {
        val dates = DateUtils()
        val streaks: StreaksRepository = SignInServer.streaksRepository()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val viewModel = StreaksViewModel(BuildConfigAccessorImpl(), dates, StreakAnalytics(AnalyticsServiceImpl(context)), streaks)
        var opened: PracticeMethod? = null
        runBlocking { streaks.refreshStreaks(isLoggedIn = true, shouldRepair = false) }
        compose.setContent { StreaksRoute(viewModel = viewModel, onPracticeMethodClick = { opened = it }) }

        compose.onNodeWithText("0-day streak").assertExists()
        compose.onNodeWithText("Longest streak: 5 days").assertExists()

        runBlocking { streaks.refreshStreaks(isLoggedIn = true, shouldRepair = true) }
        compose.onNodeWithText("6-day streak").assertExists()

        compose.onNodeWithText("Vocabulary").performClick()
        assertEquals(PracticeMethod.VOCABULARY, opened)
    }
}
