package feature.referencepage

import analytics.AnalyticsInteractor
import analytics.AnalyticsServiceImpl
import analytics.AudioPlayedTracker
import analytics.LorleLinAnalytics
import analytics.PhotoTranslationAnalytics
import analytics.SubscriptionCtaAnalytics
import analytics.WordEventTracker
import analytics.WotdAnalytics
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.res.stringResource
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.navigation.WordNotAvailableModalRoute
import app.navigation.WordTooLongRoute
import app.notavailable.WordNotAvailableRoute
import app.textfx.ConfirmationDialog
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.auth.LoginActivity
import com.caltavik.caltavik.network.signIn
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import streaks2.StreakAuthPrompt.IntentExtras.isFromZenveRex
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onNodeWithTag
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioPlayer
import app.conjugation.ConjugationDrillWebViewNavDestinationHandler
import app.cyrovan.CyroVanRepository
import app.cyrovan.VocabListCreateRepository
import app.cyrovan.VocabListDetailsRepository
import app.cyrovan.VocabListWordRepository
import app.cyrovan.WordTranslationRepository
import app.data.tables.ListEventLogger
import app.data.tables.RemoteConfigHolder
import app.date.DateUtils
import app.dictionary.analytics.DictionaryAnalyticsTracker
import app.dictionary.di.DatabaseModule
import app.phrases2.PhrasesViewModel
import app.preferences.AdsGdprPreferences
import app.preferences.PremiumStatePreferences
import app.premium.ads.AdsVisibilityViewModel
import app.pronunciation.PronunciationWebViewNavDestinationHandler
import app.ralteto.data.RalteToRepositoryImpl
import app.search.ExampleRepository
import app.search.LanguageDetector as RemoteLanguageDetector
import app.search.LocalSearchVerbCheck
import app.search.ReferencePageDataSource
import app.search.RemoteSearchDataSource
import app.search.SearchRepository
import app.search.WordLookup
import app.session.UserPreferences
import app.session.UserSession
import app.settings.PreferencesDataStore
import app.streaks.StreaksRepository
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.feature.referencepage.zenverex.VocabListUiState
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel
import com.caltavik.caltavik.model.LANG
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSearchSuggestionsApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideStreaksApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideCyroVanApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideExamplesApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePhrasesApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePronunciationApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideSpellingApiFactory
import connectivity.StorageHelperImpl
import examples.viewmodel.LanguageExamplesViewModel
import imagecrop.SharedFactoryImpl
import learninglanguage.LearningLanguageAccessorImpl
import learninglanguage.LearningLanguageStorageImpl
import logging.FirebaseLoggingHandlerImpl
import navigation.RequestQueueImpl
import norsabex.webview.ExerciseWebViewNavDestinationHandler
import notifications.NotificationsPreferencesImpl
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import premium.UserPremiumRepository
import pronunciation.player.ExoPronunciationPlayer
import search.language.LanguageDetector
import search.language.PhrasesRepository
import search.repository.SearchRepository as ReflexiveSearchRepository
import search.repository.VerbInfinitiveRepository
import search.suggestions.SearchSuggestionsHandler
import search.suggestions2.LocalSearchSuggestions
import search.suggestions2.SearchSuggestionsRemoteSource
import search.suggestions2.SpellingSuggestionsSource
import searchdialog.SearchDialogHandler
import searches.RecentSearches
import spanish.vocabulary.LearningLanguageTrackerImpl
import streaks.GetStreaksUseCase
import streaks.RepairStreakUseCase
import streaks2.StreakAuthPrompt
import ui.theme.AppTheme
import webview.navigation.GrammarWebViewNavDestinationHandler
import webview.navigation.LearnWebViewNavDestinationHandler
import webview.navigation.VocabWebViewNavDestinationHandler
import webview.navigation.WebViewNavigator
import writingcoach.WritingCoachWebViewNavDestinationHandler
import java.io.File

/**
 * The reference page route, composed under the app theme with its view model built from the app's
 * classes in the order AppComponent hands them over, on the shipped dictionary and the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ReferencePageScreenTest : StubServerTest() {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = DatabaseModule.provideDictionaryDatabase(context, BuildConfigAccessorImpl())
    private val cache = SimpleCache(
        File(context.cacheDir, "media"), LeastRecentlyUsedCacheEvictor(10L * 1024 * 1024), StandaloneDatabaseProvider(context))
    private val queries = RequestQueueImpl()
    private val ralteToDatabase = DatabaseModule.provideRalteToCacheDatabase(context)
    private val viewModels = mutableListOf<ReferencePageViewModel>()

    // The pages' view models are never cleared by a store here: stop their work and players, so
    // nothing of this test runs on into the next ones.
    @After
    fun close() {
        viewModels.forEach {
            it.release()
            it.viewModelScope.cancel()
        }
        ralteToDatabase.close()
        database.close()
        cache.release()
    }

    private fun viewModel(savedStateHandle: SavedStateHandle): ReferencePageViewModel {
        val logging = FirebaseLoggingHandlerImpl(context)
        val dates = DateUtils()
        val buildConfig = BuildConfigAccessorImpl()
        val connection = StorageHelperImpl(context)
        val analytics = AnalyticsServiceImpl(context)
        val user = UserPreferences(context)
        val learning = LearningLanguageAccessorImpl(buildConfig, context)
        val history = RecentSearches(context)
        val local = SearchRepository(database.senseDao(), database.historyDao(), database.exampleDao(), database.entryDao(), logging)
        val dictionaryApi = ReferencePageApiModule_ProvidePronunciationApiFactory.providePronunciationApi(retrofit)
        val premium = UserPremiumRepository(PremiumStatePreferences(context), user)
        val streaksApi = NetworkModule_ProvideStreaksApiFactory.provideStreaksApi(retrofit)
        return ReferencePageViewModel(
            LanguageExamplesViewModel(ExampleRepository(ReferencePageApiModule_ProvideExamplesApiFactory.provideExamplesApi(retrofit)), connection),
            PhrasesViewModel(PhrasesRepository(ReferencePageApiModule_ProvidePhrasesApiFactory.providePhrasesApi(retrofit))),
            RalteToRepositoryImpl(DatabaseModule.provideRalteToDao(ralteToDatabase), dates),
            SearchSuggestionsHandler(
                SearchSuggestionsRemoteSource(NetworkModule_ProvideSearchSuggestionsApiFactory.provideSearchSuggestionsApi(retrofit)),
                LocalSearchSuggestions(history, database.conjugationDao(), logging), history, logging),
            SearchDialogHandler(),
            RemoteConfigHolder(),
            LearningLanguageStorageImpl(context),
            NotificationsPreferencesImpl(context),
            dates,
            PreferencesDataStore(dates, context),
            LearningLanguageTrackerImpl(learning),
            WordLookup(DatabaseModule.provideListDao(database)),
            ReferencePageDataSource(
                local,
                SpellingSuggestionsSource(ReferencePageApiModule_ProvideSpellingApiFactory.provideSpellingApi(retrofit)),
                RemoteSearchDataSource(dictionaryApi, connection, RemoteLanguageDetector(dictionaryApi), logging,
                    NetworkModule_ProvideMoshiFactory.provideMoshi()),
                ReflexiveSearchRepository(VerbInfinitiveRepository(database.translationDao()), database.exampleDao(), database.historyDao()),
                LocalSearchVerbCheck(local),
                { LANG.EN },
                LearningLanguageTrackerImpl(learning),
                logging,
            ),
            buildConfig,
            learning,
            user,
            StreakAuthPrompt(StreaksRepository(dates, GetStreaksUseCase(streaksApi), RepairStreakUseCase(streaksApi, dates))),
            LanguageDetector(local),
            logging,
            ExoPronunciationPlayer(context, AudioPlayedTracker(analytics), logging, cache),
            webViewNavigator,
            DictionaryAnalyticsTracker(PhotoTranslationAnalytics(analytics), LorleLinAnalytics(analytics), WotdAnalytics(analytics),
                WordEventTracker(analytics), SubscriptionCtaAnalytics(analytics), AnalyticsInteractor(analytics, user)),
            AudioPlayer(context, buildConfig, AudioPlayedTracker(analytics)),
            queries,
            connection,
            premium,
            AdsVisibilityViewModel(PremiumStatePreferences(context), premium, UserSession(user, premium)),
            AdsGdprPreferences(context),
            savedStateHandle,
            SharedFactoryImpl(),
            DictionaryModeStore(),
            ListEventLogger(learning),
        ).also { viewModels += it }
    }

    private val webViewNavigator = WebViewNavigator(
        GrammarWebViewNavDestinationHandler(), LearnWebViewNavDestinationHandler(), VocabWebViewNavDestinationHandler(),
        ConjugationDrillWebViewNavDestinationHandler(), ExerciseWebViewNavDestinationHandler(),
        WritingCoachWebViewNavDestinationHandler(), PronunciationWebViewNavDestinationHandler(),
    )

    private fun zenveRexViewModel(): ZenveRexViewModel {
        val api = ReferencePageApiModule_ProvideCyroVanApiFactory.provideCyroVanApi(retrofit)
        val language = LearningLanguageAccessorImpl(BuildConfigAccessorImpl(), context)
        return ZenveRexViewModel(
            WordTranslationRepository(api, language), CyroVanRepository(api, language, UserPreferences(context)),
            VocabListDetailsRepository(api, language), VocabListWordRepository(api, language),
            VocabListCreateRepository(api, language), WordEventTracker(AnalyticsServiceImpl(context)), ListEventLogger(language),
        )
    }

    /** Opens the referencePage route on [query] (or a random word), each opening with its own view model. */
    private fun openPage(query: String?, isRandomWord: Boolean = false): ZenveRexViewModel {
        queries.setQuery(query)
        val zenveRex = zenveRexViewModel()
        compose.setContent {
            val navController = rememberNavController()
            AppTheme {
                NavHost(navController, startDestination = "referencePage?isRandomWord=$isRandomWord") {
                    composable(ROUTE) { entry ->
                        // Undeclared route arguments arrive as strings; the view model reads the flag as a Boolean.
                        val randomWord = entry.arguments?.getString("isRandomWord") == "true"
                        val viewModel = remember(entry) { viewModel(SavedStateHandle(mapOf("isRandomWord" to randomWord))) }
                        ReferencePageScreen(navController, webViewNavigator, viewModel, zenveRex)
                    }
                    composable(TRANSLATOR) { Text("translator") }
                    // The add-to-list outcomes, as dictionaryRoute shows them.
                    composable(WordNotAvailableModalRoute.routeWithParams) {
                        WordNotAvailableRoute(word = it.arguments?.getString("notAvailableWord").orEmpty(), isFullscreen = false) {}
                    }
                    composable(WordTooLongRoute.route) {
                        ConfirmationDialog(title = stringResource(R.string.word_too_long_dialog_title), text = stringResource(R.string.word_too_long_dialog_text), onDismiss = {})
                    }
                }
            }
        }
        return zenveRex
    }

    /** The user stays signed in once the page's classes load the stored session. */
    private fun signInAndGoOnline() {
        signIn()
        analytics2.UserSession.saveToPreferences(context)
        goOnline()
    }

    /** Robolectric's network has no internet until a test gives it one; the add-to-list button needs it. */
    private fun goOnline() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for the entry's add-to-list button (and [ready]) and taps it. */
    private fun tapAddToList(ready: () -> Boolean = { true }) {
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Add to List").fetchSemanticsNodes().isNotEmpty() && ready() }
        compose.onNodeWithContentDescription("Add to List").performClick()
    }

    private fun scrollTo(text: String) = compose.waitUntil(15_000) {
        runCatching { compose.onNodeWithTag("referencePageFeed").performScrollToNode(hasText(text, substring = true)) }.isSuccess
    }

    /** J04: a typed prefix offers the dictionary's suggestions; choosing one opens its entry. */
    @Test
    fun aSuggestionFromTheSearchBoxOpensItsEntry() {
        openPage("dog")
        waitForText("perro")
        // The search bar shows the page's query; tapping it opens the search box.
        compose.onAllNodesWithText("dog").onFirst().performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("cas")
        waitForText("casa de campo")
        compose.onNodeWithText("casa", useUnmergedTree = true).performClick()
        waitForText("house")
    }

    /** J05: a Spanish word's entry shows its headword, quick definitions and senses with translations. */
    @Test
    fun aSpanishWordShowsItsEntry() {
        openPage("casa")
        waitForText("house")
        compose.onNodeWithText("home").assertExists()
        compose.onNodeWithText("a. house").assertExists()
        scrollTo("Vivo en una casa grande. — I live in a big house.")
    }

    /** J05: an English word's entry shows its headword, quick definition and senses with translations and examples. */
    @Test
    fun anEnglishWordShowsItsEntry() {
        openPage("house")
        waitForText("casa")
        compose.onNodeWithText("a. casa").assertExists()
        scrollTo("I live in a big house. — Vivo en una casa grande.")
    }

    /** J05: tapping a translation opens that word's entry (the tap finds the word by its offset, so text is measured). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTranslationOpensItsEntry() {
        openPage("house")
        waitForText("a. casa")
        compose.onNodeWithText("a. casa").performTouchInput { click(Offset(30.dp.toPx(), centerY)) }
        waitForText("home")
    }

    /** J05: a misspelling opens the entry of the server's first spelling suggestion (did you mean). */
    @Test
    fun aMisspellingOpensTheSuggestedEntry() {
        openPage("hose")
        waitForText("a. casa")
    }

    /** J05: a word that neither the dictionary nor the spelling suggestions know is handed to the translator. */
    @Test
    fun anUnknownWordGoesToTheTranslator() {
        openPage("zzxqv")
        waitForText("translator")
    }

    /** J06: the random word route opens the entry of a word of the dictionary. */
    @Test
    fun theRandomWordRouteOpensAnEntry() {
        openPage(null, isRandomWord = true)
        val words = listOf("hablar", "comer", "tener", "casa", "perro", "grande", "hola", "speak", "eat", "have", "house", "dog", "big", "hello")
        compose.waitUntil(15_000) { compose.onAllNodesWithTag("referencePageFeed").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(words.any { compose.onAllNodesWithText(it).fetchSemanticsNodes().size > 1 })
    }

    /** J17: signed out, the entry's add-to-list button opens the sign-in screen, marked as coming from adding a word. */
    @Test
    fun addingAWordSignedOutAsksToSignIn() {
        goOnline()
        openPage("house")
        tapAddToList()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        assertTrue(intent.isFromZenveRex())
    }

    /** J05: signed in, adding a word the server has no translations for shows word-not-available. */
    @Test
    fun aWordWithoutServerTranslationsIsNotAvailable() {
        signInAndGoOnline()
        val zenveRex = openPage("big")
        // The page asks the server for the word's translations as it opens; the server knows no "big".
        tapAddToList { zenveRex.enWordTranslations().value == VocabListUiState.ErrorState }
        waitForText("Word not available")
    }

    /** J05: signed in, a spelled-out number is too long to add to a list. */
    @Test
    fun aSpelledOutNumberIsTooLongForAList() {
        signInAndGoOnline()
        openPage("1234567")
        tapAddToList()
        waitForText("Too long")
    }

    private companion object {
        const val TRANSLATOR = "sylaVik?isRedirected={isRedirected}&lordaVoSubmissionId={lordaVoSubmissionId}" +
            "&lordaVoSubmissionType={lordaVoSubmissionType}"
        const val ROUTE = "referencePage?isRandomWord={isRandomWord}&isFromRalteToScreen={isFromRalteToScreen}" +
            "&lordaVoSubmissionId={lordaVoSubmissionId}&lordaVoSubmissionType={lordaVoSubmissionType}" +
            "&shouldSkipPossibleResults={shouldSkipPossibleResults}"
    }
}
