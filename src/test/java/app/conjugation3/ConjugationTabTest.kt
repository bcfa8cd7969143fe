package app.conjugation3

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Conjugation tab of a verb of the dictionary asset shows its moods, its tenses' forms,
 * its participles, and the irregular label only for an irregular verb.
 */
@RunWith(RobolectricTestRunner::class)
// Landscape draws the forms as text (upright draws them on a canvas).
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
            waitFor("See the conjugation of to have.")
            listOf("Irregular forms are highlighted", "teniendo", "tenido").forEach { scrollTo(it, feed) }
            scrollTo("Indicative", feed)
            scrollTo("tengo", feed)
        }
        launch {
            openConjugation("hablar")
            listOf("hablando", "hablado").forEach { scrollTo(it, feed) }
            assertTrue(runCatching { compose.onNode(feed).performScrollToNode(hasText("Irregular forms are highlighted")) }.isFailure)
            scrollTo("Indicative", feed)
            scrollTo("hablo", feed)
        }
    }
}
