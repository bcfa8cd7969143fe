package sylavik

import analytics.AnalyticsInteractor
import analytics.AnalyticsServiceImpl
import android.content.Context
import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import app.dictionary.di.DatabaseModule
import app.dictionary.model.DictionarySearchResult
import app.search.SearchRepository
import app.session.UserPreferences
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.referencepage.sylavik.SylaVikViewModel
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideTranslationApiFactory
import logging.FirebaseLoggingHandlerImpl
import lookup.LanguageDetector
import navigation.RequestQueueImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import translation.TranslationRemoteDataSource
import translation.TranslationRepository
import ui.theme.AppTheme

/** A sentence the dictionary does not hold goes to machine translation: engines' results and word by word. */
@RunWith(RobolectricTestRunner::class)
class SylaVikTest : StubServerTest() {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = DatabaseModule.provideDictionaryDatabase(context, BuildConfigAccessorImpl())

    @After
    fun close() = database.close()

    private fun openWith(query: String): SylaVikViewModel {
        val search = SearchRepository(database.senseDao(), database.historyDao(), database.exampleDao(), database.entryDao(),
            FirebaseLoggingHandlerImpl(context))
        val navQuery = RequestQueueImpl().apply { setQuery(query) }
        val viewModel = SylaVikViewModel(
            TranslationRemoteDataSource(NetworkModule_ProvideTranslationApiFactory.provideTranslationApi(retrofit)),
            LanguageDetector(search),
            TranslationRepository(search),
            AnalyticsInteractor(AnalyticsServiceImpl(context), UserPreferences(context)),
            navQuery,
        )
        compose.setContent {
            AppTheme {
                Column {
                    val translation by viewModel.translation().collectAsStateWithLifecycle()
                    val secondary by viewModel.secondaryEntries().collectAsStateWithLifecycle()
                    val wordByWord by viewModel.wordByWordTranslations().collectAsStateWithLifecycle()
                    SylaVikContainer(
                        initialEntry = translation, secondaryEntries = secondary, isPlaying = false, isCompact = true,
                        isPremium = true, isLimited = false, showNonPremium = false,
                        onShowMoreTranslations = viewModel::getSecondaryEntries, onAudioClicked = {}, onCopyClicked = {},
                        onSwapClicked = {}, onLogoClicked = {}, onProofreadClicked = {}, onPremiumForTranslationsClicked = {},
                    )
                    WordByWordContainer(translations = wordByWord, onWordClicked = {})
                }
            }
        }
        viewModel.onScreenOpened()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); viewModel.translation().value !is DictionarySearchResult.LoadingResult }
        compose.waitForIdle()
        return viewModel
    }

    @Test
    fun englishSentenceShowsTheEnginesSpanishAndItsWordsFromTheDictionary() {
        val viewModel = openWith("Hello my dog")
        compose.onNodeWithText("Hola my perro").assertExists()
        compose.onNodeWithText("Word by word").assertExists()
        assertEquals(listOf("Hello" to listOf("hola"), "my" to emptyList(), "dog" to listOf("perro")),
            viewModel.wordByWordTranslations().value.map { it.queryWord to it.translations.map { t -> t.text } })
        compose.onNodeWithText("dog").assertExists()
        compose.onNodeWithText("...").assertExists()

        compose.onNodeWithText("Show more translations").performClick()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); viewModel.secondaryEntries().value.count { it is DictionarySearchResult.SuccessResult } == 2 }
        compose.waitForIdle()
        assertEquals(3, compose.onAllNodesWithText("Hola my perro").fetchSemanticsNodes().size)
    }

    @Test
    fun spanishSentenceIsTranslatedToEnglish() {
        val viewModel = openWith("Hola perro")
        compose.onNodeWithText("Hello dog").assertExists()
        assertEquals(listOf("Hola" to listOf("hello", "hi"), "perro" to listOf("dog")),
            viewModel.wordByWordTranslations().value.map { it.queryWord to it.translations.map { t -> t.text } })
        compose.onNodeWithText("hello | hi").assertExists()
    }

    @Test
    fun emptySentenceIsRefusedByTheEngineAndShowsTheErrorText() {
        val viewModel = openWith("")
        assertEquals(DictionarySearchResult.ErrorResult(app.dictionary.model.SylaVikProvider.Microsoft), viewModel.translation().value)
        compose.onNodeWithText("This translation is not available right now.").assertExists()
    }
}
