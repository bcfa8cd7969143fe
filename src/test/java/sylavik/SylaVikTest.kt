package sylavik

import analytics.AnalyticsInteractor
import analytics.AnalyticsServiceFactory
import analytics.LorleLinAnalytics
import analytics.MtResultsAnalytics
import analytics.PhotoTranslationAnalytics
import analytics.SubscriptionCtaAnalytics
import analytics.WotdAnalytics
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.dictionary.di.DatabaseModule
import app.dictionary.model.DictionarySearchResult
import app.search.SearchRepository
import app.data.tables.RemoteConfigHolder
import app.premium.ads.AdsVisibilityViewModel
import app.session.UserSession
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.referencepage.sylavik.SylaVikViewModel
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideTranslationApiFactory
import analytics.AudioPlayedTracker
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSearchSuggestionsApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideStreaksApiFactory
import modules.AudioModule
import modules.BuildConfigModule
import modules.DateTimeModule
import modules.LoggingModule
import modules.PremiumStateModule
import modules.ReferencePageNavModule
import modules.SearchModule
import modules.SharedFactoryModule
import modules.StreaksModule
import modules.UiLanguageAccessorModule
import modules.ViewCallbacksModule
import modules.VoiceTranslationQueryModule
import ralteto.RalteToSyncFlow
import ralteto.RalteToSyncer
import referencepage.ReferencePageNavQueryHandler
import scheduling.TranslationScheduleModule
import search.language.LanguageDetector
import search.suggestions2.LocalSearchSuggestions
import search.suggestions2.SearchSuggestionsRemoteSource
import searchdialog.SearchDialogHandler
import storage.AdsGdprPreferencesModule
import storage.PremiumPreferencesModule
import storage.SearchHistoryPreferencesModule
import storage.SylaVikStateModule
import storage.UserStorageModule
import streaks.GetStreaksUseCase
import streaks2.StreakAuthPrompt
import streaks.RepairStreakUseCase
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.conjugation.ConjugationDrillWebViewNavDestinationHandler
import app.pronunciation.PronunciationWebViewNavDestinationHandler
import norsabex.webview.ExerciseWebViewNavDestinationHandler
import webview.navigation.GrammarWebViewNavDestinationHandler
import webview.navigation.LearnWebViewNavDestinationHandler
import webview.navigation.VocabWebViewNavDestinationHandler
import webview.navigation.WebViewNavigator
import writingcoach.WritingCoachWebViewNavDestinationHandler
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

    private val ralteToDatabase = DatabaseModule.provideRalteToCacheDatabase(context)

    @After
    fun closeCache() = ralteToDatabase.close()

    private val webViewNavigator = WebViewNavigator(
        GrammarWebViewNavDestinationHandler(), LearnWebViewNavDestinationHandler(), VocabWebViewNavDestinationHandler(),
        ConjugationDrillWebViewNavDestinationHandler(), ExerciseWebViewNavDestinationHandler(),
        WritingCoachWebViewNavDestinationHandler(), PronunciationWebViewNavDestinationHandler(),
    )

    /** The view model as AppComponent builds it, with the module providers it uses. */
    private fun sylaVikViewModel(queries: ReferencePageNavQueryHandler): SylaVikViewModel {
        val analytics = AnalyticsServiceFactory.provide(context)
        val logging = LoggingModule.provide(context)
        val userStorage = UserStorageModule.provide(context)
        val premium = PremiumStateModule.provide(PremiumPreferencesModule.provide(context), userStorage)
        val userSession = UserSession(userStorage, premium)
        val ralteToDao = DatabaseModule.provideRalteToDao(ralteToDatabase)
        val streaksApi = NetworkModule_ProvideStreaksApiFactory.provideStreaksApi(retrofit)
        fun search() = SearchRepository(DatabaseModule.provideIndexDao(database), DatabaseModule.provideListDao(database),
            DatabaseModule.provideFavoritesDao(database), DatabaseModule.provideEntryDao(database), logging)
        val history = SearchHistoryPreferencesModule.provide(context)
        return SylaVikViewModel(
            SearchModule.provide(
                SearchSuggestionsRemoteSource(NetworkModule_ProvideSearchSuggestionsApiFactory.provideSearchSuggestionsApi(retrofit)),
                LocalSearchSuggestions(history, DatabaseModule.provideHistoryDao(database), logging), history, logging),
            SearchDialogHandler(),
            RemoteConfigHolder(),
            AudioModule.provide(context, BuildConfigModule.provide(), AudioPlayedTracker(analytics)),
            TranslationRemoteDataSource(NetworkModule_ProvideTranslationApiFactory.provideTranslationApi(retrofit)),
            LanguageDetector(search()),
            RalteToSyncFlow(ralteToDao, DateTimeModule.provide(), RalteToSyncer(ralteToDao,
                NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit), userStorage, DateTimeModule.provide())),
            TranslationRepository(search()),
            DateTimeModule.provide(),
            UiLanguageAccessorModule.provide(context),
            SubscriptionCtaAnalytics(analytics),
            AnalyticsInteractor(analytics, userStorage),
            MtResultsAnalytics(analytics),
            PhotoTranslationAnalytics(analytics),
            LorleLinAnalytics(analytics),
            BuildConfigModule.provide(),
            WotdAnalytics(analytics),
            logging,
            userStorage,
            StreakAuthPrompt(StreaksModule.provide(DateTimeModule.provide(), GetStreaksUseCase(streaksApi),
                RepairStreakUseCase(streaksApi, DateTimeModule.provide()))),
            TranslationScheduleModule.provide(),
            SylaVikStateModule.provide(context),
            userSession,
            queries,
            ViewCallbacksModule.provide(),
            AdsVisibilityViewModel(PremiumPreferencesModule.provide(context), premium, userSession),
            AdsGdprPreferencesModule.provide(context),
            SharedFactoryModule.provide(),
            VoiceTranslationQueryModule.provide(),
            SavedStateHandle(),
        )
    }

    private fun openWith(query: String): SylaVikViewModel {
        val navQuery = ReferencePageNavModule.provide().apply { setQuery(query) }
        val viewModel = sylaVikViewModel(navQuery)
        compose.setContent {
            val navController = rememberNavController()
            AppTheme {
                NavHost(navController, startDestination = "sylaVik") {
                    composable("sylaVik") { SylaVikScreen(viewModel, webViewNavigator, navController) }
                }
            }
        }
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
            viewModel.relatedSearches().value.map { it.queryWord to it.translations.map { t -> t.text } })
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
            viewModel.relatedSearches().value.map { it.queryWord to it.translations.map { t -> t.text } })
        compose.onNodeWithText("hello | hi").assertExists()
    }

    @Test
    fun emptySentenceIsRefusedByTheEngineAndShowsTheErrorText() {
        val viewModel = openWith("")
        assertEquals(DictionarySearchResult.ErrorResult(app.dictionary.model.SylaVikProvider.Microsoft), viewModel.translation().value)
        compose.onNodeWithText("This translation is not available right now.").assertExists()
    }
}
