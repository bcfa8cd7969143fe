/*
 * Renders WordNotAvailableRoute in the app theme for a missing word. It checks the title and the
 * message that quotes the word, and that tapping OK calls onDismiss exactly once.
 */
package app.notavailable

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class WordNotAvailableRouteTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun bottomSheetShowsTheMissingWordAndItsOkButtonDismisses() {
        // The calls are counted rather than flagged, so a second call would fail the equality
        // check.
        var dismissed = 0
        compose.setContent {
            AppTheme {
                WordNotAvailableRoute(word = "zapatilla", isFullscreen = false, onDismiss = { dismissed++ })
            }
        }
        compose.onNodeWithText("Word not available").assertExists()
        compose.onNodeWithText("We don't have \"zapatilla\" in the dictionary yet.").assertExists()
        compose.onNodeWithText("OK").performClick()
        // Lets the click's effects settle before the count is read.
        compose.waitForIdle()
        assertEquals(1, dismissed)
    }
}
