package app.phrases.ui

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A searched word's Phrases tab lists the server's phrases with their translations; a phrase opens its own page. */
@RunWith(RobolectricTestRunner::class)
// The bottom bar lies over the lower part of the page (no bottom padding off the tab routes): a
// taller screen keeps the page's tab row clear of it, so a tap reaches the tab.
@Config(qualifiers = "h800dp")
class PhrasesTabTest : StartedAppTest() {
    @Test
    fun listsTheServersPhrasesWithTranslations() = launch {
        search("dog")
        waitFor(hasTestTag("PhrasesTab"))
        // The tab row scrolls sideways; Phrases is past the screen's edge.
        compose.onNode(hasTestTag("PhrasesTab")).performScrollTo().performClick()
        waitFor("hot dog")
        waitFor("perrito caliente")
        waitFor("pancho")

        tap("trabajar como un perro")
        // The phrase's own page, or the translator that a page hands a phrase the bundled dictionary lacks.
        fun shown(text: String) = compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        until { !shown("perrito caliente") && (shown("trabajar como un perro") || shown("Word by word") && shown("trabajar")) }
    }
}
