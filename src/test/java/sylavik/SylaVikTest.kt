package sylavik

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.dictionary.model.DictionarySearchResult
import app.dictionary.model.SylaVikProvider
import com.caltavik.caltavik.feature.StartedAppTest
import com.caltavik.caltavik.feature.referencepage.sylavik.SylaVikViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sentence searched from Home, which the dictionary does not hold, goes to machine translation: engines' results and word by word. */
@RunWith(RobolectricTestRunner::class)
class SylaVikTest : StartedAppTest() {
    @Test
    fun englishSentenceShowsTheEnginesSpanishAndItsWordsFromTheDictionary() = launch {
        search("Hello my dog")
        waitFor(hasText("Hola my perro"), hasText("Word by word"), hasText("hola"), hasText("dog"), hasText("perro"), hasText("..."))

        tap("Show more translations")
        until { compose.onAllNodes(hasText("Hola my perro")).fetchSemanticsNodes().size == 3 }
        // The word of the day's card at the page's end opens the word's entry.
        compose.onNode(assertThePageEndsAboveTheAdLabel()).performClick()
        waitForTheEntryOf(todaysSpanishWord())
    }

    @Test
    fun spanishSentenceIsTranslatedToEnglish() = launch {
        search("Hola perro")
        waitFor(hasText("Hello dog"), hasText("hello | hi"), hasText("dog"))
    }

    @Test
    fun emptySentenceIsRefusedByTheEngine() = launch { activity ->
        // A search never hands on an empty sentence: the view model, as the component builds it, is asked directly.
        val viewModel = ViewModelProvider(activity)[SylaVikViewModel::class.java]
        viewModel.setQuery("")
        viewModel.onScreenOpened()
        until { viewModel.translation().value !is DictionarySearchResult.LoadingResult }
        assertEquals(DictionarySearchResult.ErrorResult(SylaVikProvider.Microsoft), viewModel.translation().value)
    }
}
