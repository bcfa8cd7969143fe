package feature.referencepage

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.StartedAppTest
import com.caltavik.caltavik.feature.auth.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import streaks2.StreakAuthPrompt.IntentExtras.isFromZenveRex
import y5.g_2

/** The reference page, reached from Home's search bar of the started app, on the shipped dictionary and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ReferencePageScreenTest : StartedAppTest() {
    /** Taps the entry's add-to-list button. */
    private fun tapAddToList() {
        waitFor(hasContentDescription("Add to List"))
        compose.onAllNodes(hasContentDescription("Add to List"))[0].performClick()
    }

    /** A typed prefix offers the dictionary's suggestions; choosing one opens its entry. */
    @Test
    fun aSuggestionFromTheSearchBoxOpensItsEntry() = launch {
        typeInSearchBar("cas")
        waitFor("casa de campo")
        compose.onNode(hasText("casa"), useUnmergedTree = true).performClick()
        waitFor(hasText("Showing results for casa."))
    }

    /** A Spanish word's entry shows its headword, quick definitions and senses with translations and examples. */
    @Test
    fun aSpanishWordShowsItsEntry() = launch {
        search("casa")
        waitFor(hasText("house"), hasText("home"))
        scrollTo("Vivo en una casa grande. — I live in a big house.")
    }

    /** An English word's entry shows its headword, quick definitions and senses with translations and examples. */
    @Test
    fun anEnglishWordShowsItsEntry() = launch {
        search("house")
        waitFor(hasText("casa"), hasText("vivienda"))
        scrollTo("a. casa")
        scrollTo("I live in a big house. — Vivo en una casa grande.")
    }

    /** A conjugated form shows the possible result, which leads to its verb's entry. */
    @Test
    fun aConjugatedFormLeadsToItsVerb() = launch {
        search("tengo")
        waitFor(hasText("present yo form of tener."))
        tap("See conjugations for tener")
        waitFor(hasText("Showing results for tener."))
    }

    /** Tapping a translation opens that word's entry (the tap finds the word by its offset, so text is measured). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTranslationOpensItsEntry() = launch {
        search("house")
        scrollTo("a. casa")
        compose.onNode(hasText("a. casa")).performTouchInput { click(Offset(30.dp.toPx(), centerY)) }
        waitFor(hasText("Showing results for casa."))
    }

    /** A misspelling opens the entry of the server's first spelling suggestion (did you mean). */
    @Test
    fun aMisspellingOpensTheSuggestedEntry() = launch {
        search("hose")
        scrollTo("a. casa")
    }

    /** A word that neither the dictionary nor the spelling suggestions know is handed to the translator. */
    @Test
    fun anUnknownWordGoesToTheTranslator() = launch {
        search("zzxqv")
        waitFor(hasText("Word by word"))
    }

    /** The entry's random word tile opens the entry of a word of the dictionary. */
    @Test
    fun theRandomWordTileOpensAnEntry() = launch {
        val title = context.getString(R.string.random_word_tile_title)
        search("comer")
        scrollTo(title)
        tap(title)
        val events = g_2.n(context, context.getString(R.string.project_token), false).pendingEvents
        until { events.any { (_, params) -> params.optString("link_text") == "Random Word" } }
        val word = events.last { (_, params) -> params.optString("link_text") == "Random Word" }.second.getString("link_value")
        // The word's entry opens: its results line names it ("to eat" for eat), below a word of the day's banner.
        val resultsLine = hasText("Showing results for", substring = true) and hasText(word, substring = true)
        scrollTo(resultsLine, hasTestTag("referencePageFeed"))
    }

    /** Swiped to its end, the entry's last tile, the word of the day's, lies above the bar and opens its word. */
    @Test
    fun theEntrysWordOfTheDayTileLiesAboveTheBarAndOpensItsWord() = launch {
        search("comer")
        val tile = assertThePageEndsAboveTheAdLabel()
        val word = compose.onNode(tile).fetchSemanticsNode().config[SemanticsProperties.Text].last().text.substringAfter(" - ")
        compose.onNode(tile).performClick()
        waitForTheEntryOf(word)
    }

    /** Signed out, the entry's add-to-list button opens the sign-in screen, marked as coming from adding a word. */
    @Test
    fun addingAWordSignedOutAsksToSignIn() = launch { activity ->
        search("house")
        tapAddToList()
        val started = generateSequence { shadowOf(activity).nextStartedActivity }
        val login = started.first { it.component?.className == LoginActivity::class.java.name }
        assertTrue(login.isFromZenveRex())
    }

    /** Signed in, adding a word the server has no translations for shows word-not-available. */
    @Test
    fun aWordWithoutServerTranslationsIsNotAvailable() {
        signIn("grande")
        launch {
            search("big")
            tapAddToList()
            waitFor("Word not available")
        }
    }

    /** Signed in, a spelled-out number is too long to add to a list. */
    @Test
    fun aSpelledOutNumberIsTooLongForAList() {
        signIn("numero")
        launch {
            search("1234567")
            tapAddToList()
            waitFor("Too long")
        }
    }
}
