package app.phrases.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.phrases2.PhrasesState
import app.phrases2.PhrasesViewModel
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePhrasesApiFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.language.PhrasesRepository
import ui.theme.AppTheme

/** J09: the Phrases tab lists the server's phrases for the word with their translations. */
@RunWith(RobolectricTestRunner::class)
class PhrasesTabTest : StubServerTest() {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun listsTheServersPhrasesWithTranslations() {
        val phrases = PhrasesViewModel(
            PhrasesRepository(ReferencePageApiModule_ProvidePhrasesApiFactory.providePhrasesApi(retrofit)))
        runBlocking { phrases.search("dog", isEnglish = true) }
        val state = phrases.uiState.value.englishPhrases
        assertTrue(state is PhrasesState.Success)
        // The other language's page has not searched yet.
        assertEquals(PhrasesState.Loading, phrases.uiState.value.spanishPhrases)

        val clicked = mutableListOf<String>()
        compose.setContent {
            AppTheme {
                LazyColumn {
                    phraseItems(state, showTranslations = true, isCompact = false,
                        onAudioButtonClicked = { _, _ -> }, isCurrentlyPlaying = { false },
                        onPhraseClick = { clicked += it })
                }
            }
        }
        compose.onNodeWithText("hot dog").assertIsDisplayed()
        compose.onNodeWithText("perrito caliente").assertIsDisplayed()
        compose.onNodeWithText("pancho").assertIsDisplayed()
        compose.onNodeWithText("trabajar como un perro").performClick()
        assertEquals(listOf("trabajar como un perro"), clicked)
    }
}
