package app.conjugation3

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
 * J07: the Conjugation tab of a verb of the dictionary asset shows its moods, its tenses' forms,
 * its participles, and the irregular label only for an irregular verb.
 */
@RunWith(RobolectricTestRunner::class)
// Landscape draws the forms as text (upright draws them on a canvas). The bottom bar lies over the
// lower part of the page (no bottom padding off the tab routes): a taller screen keeps the page's
// tab row clear of it, so a tap reaches the tab.
@Config(qualifiers = "w800dp-h700dp-land")
class ConjugationTabTest : StartedAppTest() {
    private val feed = hasTestTag("referencePageFeed")

    private fun openConjugation(verb: String) {
        search(verb)
        waitFor(hasTestTag("ConjugationTab"))
        compose.onNode(hasTestTag("ConjugationTab")).performScrollTo().performClick()
    }

    @Test
    fun showsMoodsFormsParticiplesAndTheIrregularLabel() {
        launch {
            openConjugation("tener")
            waitFor(hasText("Irregular forms are highlighted"), hasText("teniendo"), hasText("tenido"))
            waitFor("See the conjugation of to have.")
            scrollTo("Indicative", feed)
            scrollTo("tengo", feed)
        }
        launch {
            openConjugation("hablar")
            waitFor(hasText("hablando"), hasText("hablado"))
            assertTrue(compose.onAllNodes(hasText("Irregular forms are highlighted")).fetchSemanticsNodes().isEmpty())
            scrollTo("Indicative", feed)
            scrollTo("hablo", feed)
        }
    }
}
