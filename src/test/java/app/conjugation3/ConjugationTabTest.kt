package app.conjugation3

import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.dictionary.di.DatabaseModule
import app.dictionary.model.createConjugationContent
import app.search.SearchRepository
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.model.SearchResult
import kotlinx.coroutines.runBlocking
import logging.FirebaseLoggingHandlerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.theme.AppTheme

/**
 * J07: the Conjugation tab of a verb of the dictionary asset shows its moods, its tenses' forms,
 * its participles, and the irregular label only for an irregular verb; a tapped form is looked up.
 */
@RunWith(RobolectricTestRunner::class)
class ConjugationTabTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = DatabaseModule.provideDictionaryDatabase(context, BuildConfigAccessorImpl())

    @After
    fun close() = database.close()

    private fun conjugationOf(verb: String) = runBlocking {
        val repository = SearchRepository(
            database.senseDao(), database.historyDao(), database.exampleDao(), database.entryDao(),
            FirebaseLoggingHandlerImpl(context))
        val word = (repository.getSearchResult(verb, true) as SearchResult.DictionaryResult).word!!
        word.conjugationDetails!!.createConjugationContent(verb, emptySet(), true, null, false)
    }

    @Test
    fun showsMoodsFormsParticiplesAndTheIrregularLabel() {
        var state by mutableStateOf(conjugationOf("tener"))
        val looked = mutableListOf<String>()
        compose.setContent {
            AppTheme {
                LazyColumn {
                    addConjugationItems(state, null, isFeatureEnabled = false, isTranslationEnabled = true,
                        isLargeLayout = true, isAudioEnabled = false, onAudioButtonClicked = { _, _ -> },
                        isCurrentlyPlaying = { false }, onCollapseTenseSectionClick = { _, _ -> },
                        onVerbClicked = { looked += it }, onClickAndUserIsBasic = {},
                        onOpenConjugationGrammarArticle = { _, _ -> }, onVerbQuickdefClicked = {})
                }
            }
        }
        compose.onNodeWithText("Irregular forms are highlighted").assertExists()
        compose.onNodeWithText("teniendo").assertExists()
        compose.onNodeWithText("tenido").assertExists()
        compose.onNodeWithText("Indicative").assertExists()
        compose.onNodeWithText("tengo").assertExists()
        compose.onNodeWithText("tienes").performClick()
        // The form goes on with its irregular part marked; the page's click handler drops the marks.
        assertEquals(listOf("t|ie|nes"), looked)

        state = conjugationOf("hablar")
        compose.onAllNodesWithText("Irregular forms are highlighted").assertCountEquals(0)
        compose.onNodeWithText("hablando").assertExists()
        compose.onNodeWithText("hablado").assertExists()
        compose.onNodeWithText("Indicative").assertExists()
        compose.onNodeWithText("hablo").assertExists()
    }
}
