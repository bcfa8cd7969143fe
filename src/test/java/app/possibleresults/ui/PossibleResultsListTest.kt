/*
 * Composes PossibleResultsList with conjugation results built by a helper. It checks that the
 * "More possible results" button appears once the list grows. It also checks that each result's
 * "See conjugations" link reports its own verb. Results are passed as a lambda, so a test can read
 * them from Compose state and change them after the first composition.
 */
package app.possibleresults.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.caltavik.caltavik.model.referencepage.dictionary.PossibleResult
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.theme.AppTheme

/** The possible results above an entry: the button that shows more of them, and each conjugation's link. */
@RunWith(RobolectricTestRunner::class)
class PossibleResultsListTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Only form and verb vary; every other positional field of PossibleResult is the same for each
     * result built here.
     */
    private fun conjugation(form: String, verb: String) = PossibleResult(
        1, verb, "conjugation", "form", form, null, null, "present", "yo",
        null, "verb", null, null, true, "es",
    )

    private fun show(results: () -> List<PossibleResult>, onSeeConjugations: (String) -> Unit = {}) = compose.setContent {
        AppTheme {
            PossibleResultsList(
                isAudioEnabled = false,
                possibleResults = results(),
                isCurrentlyPlaying = { _, _ -> false },
                onTranslationClicked = {},
                onWordSourceClick = { _, _ -> },
                onAudioButtonClicked = { _, _, _, _, _ -> },
                onSeeConjugationsClick = onSeeConjugations,
            )
        }
    }

    @Test
    fun aLongerListGivenLaterOffersMoreResults() {
        val results = mutableStateOf(listOf(conjugation("tengo", "tener")))
        // Reading results.value inside setContent makes the composition observe it, so assigning a
        // new list below recomposes the list.
        show({ results.value })
        compose.onNodeWithText("More possible results").assertDoesNotExist()
        // One result shows no button and four show it, so the threshold lies somewhere from two to
        // four results.
        results.value = List(4) { conjugation("tengo$it", "tener") }
        compose.onNodeWithText("More possible results").assertExists()
    }

    @Test
    fun eachConjugationLinkOpensItsOwnVerb() {
        var opened: String? = null
        // With two verbs present, a click on tener's link passing "tener" shows the callback gets
        // that link's verb rather than comer's.
        show({ listOf(conjugation("tengo", "tener"), conjugation("como", "comer")) }) { opened = it }
        compose.onNodeWithText("See conjugations for tener").performClick()
        assertEquals("tener", opened)
    }
}
