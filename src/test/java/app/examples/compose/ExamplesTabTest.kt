package app.examples.compose

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A searched word's Examples tab lists the server's sentences for the word with their
 * translations; tapping one opens its audio row with the sentence's source.
 */
@RunWith(RobolectricTestRunner::class)
// The bottom bar lies over the lower part of the page (no bottom padding off the tab routes): a
// taller screen keeps the page's tab row clear of it, so a tap reaches the tab.
@Config(qualifiers = "h800dp")
class ExamplesTabTest : StartedAppTest() {
    @Test
    fun listsTheServersSentencesAndTappingOneOpensItsSource() = launch {
        search("dog")
        waitFor(hasTestTag("ExampleTab"))
        compose.onNode(hasTestTag("ExampleTab")).performScrollTo().performClick()
        waitFor("The dog is in the house.")
        waitFor("El perro está en la casa.")

        // The audio row with the sentence's source opens under the tapped sentence.
        assertTrue(compose.onAllNodes(hasText("TATOEBA")).fetchSemanticsNodes().isEmpty())
        tap("The dog is in the house.")
        waitFor("TATOEBA")
    }
}
