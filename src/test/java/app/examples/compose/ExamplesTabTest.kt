package app.examples.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.search.ExampleRepository
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideExamplesApiFactory
import connectivity.StorageHelperImpl
import examples.viewmodel.LanguageExamplesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.theme.AppTheme

/**
 * J08: the Examples tab lists the server's sentences for the word in the page's language, with
 * their source; tapping one opens its audio row; a word with no sentences shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class ExamplesTabTest : StubServerTest() {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun listsTheServersSentencesOrTheEmptyState() {
        val examples = LanguageExamplesViewModel(
            ExampleRepository(ReferencePageApiModule_ProvideExamplesApiFactory.provideExamplesApi(retrofit)),
            StorageHelperImpl(ApplicationProvider.getApplicationContext<Context>()))
        runBlocking {
            examples.loadExamples("dog", isEnglish = true)
            examples.loadExamples("xyzzy", isEnglish = false)
        }
        compose.setContent {
            val state by examples.state.collectAsState()
            AppTheme {
                LazyColumn {
                    examplesPage(state.spanishExamples, showAudioButton = true, isCompact = false,
                        onAudioButtonClicked = { _, _ -> }, isCurrentlyPlaying = { false },
                        onExampleClicked = {})
                    examplesPage(state.englishExamples, showAudioButton = true, isCompact = false,
                        onAudioButtonClicked = { _, _ -> }, isCurrentlyPlaying = { false },
                        onExampleClicked = { examples.updateExampleFilter(it, isEnglish = true) })
                }
            }
        }
        compose.onNodeWithText("The dog is in the house.").assertIsDisplayed()
        compose.onNodeWithText("El perro está en la casa.").assertIsDisplayed()
        compose.onNodeWithText("No examples found.").assertIsDisplayed()

        // The audio row with the sentence's source opens under the tapped sentence.
        compose.onAllNodesWithText("TATOEBA").assertCountEquals(0)
        compose.onNodeWithText("The dog is in the house.").performClick()
        compose.onNodeWithText("TATOEBA").assertIsDisplayed()
    }
}
