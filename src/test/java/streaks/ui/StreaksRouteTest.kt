package streaks.ui

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's streak button opens the sheet with the server's streak; a practice method opens its page. */
@RunWith(RobolectricTestRunner::class)
class StreaksRouteTest : StartedAppTest() {
    /** Taps Home's streak button. */
    private fun openSheet() {
        waitFor(hasContentDescription("Streaks"))
        compose.onNode(hasContentDescription("Streaks"), useUnmergedTree = true).performClick()
    }

    @Test
    fun theSheetShowsTheServersStreakAndOpensAPracticeMethod() {
        signIn("racha")
        launch {
            openSheet()
            waitFor(hasText("0-day streak"), hasText("Longest streak: 5 days"))
            // The sheet's Vocabulary, below the nav bar's tab of that name.
            compose.onAllNodes(hasText("Vocabulary")).onLast().performClick()
            until { compose.onAllNodes(hasText("0-day streak")).fetchSemanticsNodes().isEmpty() }
        }
    }
}
