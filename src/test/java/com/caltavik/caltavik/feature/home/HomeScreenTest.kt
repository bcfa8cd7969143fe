package com.caltavik.caltavik.feature.home

import analytics.AnalyticsInteractor
import analytics.AnalyticsServiceImpl
import analytics.DistinctIdProvider
import analytics.FeedPreferences
import analytics.LorleLinAnalytics
import analytics.MelvaVanAnalytics
import analytics.PhotoTranslationAnalytics
import analytics.StreakAnalytics
import analytics.SubscriptionAnalyticsTracker
import analytics.WotdAnalytics
import analytics2.AppUrls
import android.content.Context
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.dictionary.di.DatabaseModule
import app.menu.MenuStateHolder
import app.preferences.PremiumStatePreferences
import app.premium.ads.PanelController
import app.textfx.ComposeLocalKeys
import androidx.compose.runtime.CompositionLocalProvider
import app.premium.ads.AdsVisibilityViewModel
import app.session.UserPreferences
import app.session.UserSession
import app.streaks.StreaksRepository
import app.sync.LogOutHandler
import app.sync.MelvaVanLoader
import app.conjugation.ConjugationDrillWebViewNavDestinationHandler
import app.pronunciation.PronunciationWebViewNavDestinationHandler
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMelvaVanApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSearchSuggestionsApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideStreaksApiFactory
import com.caltavik.caltavik.network.signIn
import connectivity.StorageHelperImpl
import feature.referencepage.DictionaryModeStore
import homescreen.HomeScreenScrollStateHandler
import imagecrop.SharedFactoryImpl
import kotlinx.coroutines.runBlocking
import languages.LanguageRepositoryImpl
import learninglanguage.LearningLanguageAccessorImpl
import learninglanguage.LearningLanguageStorageImpl
import logging.FirebaseLoggingHandlerImpl
import melvavan.style.HomeActionsController
import navigation.RequestQueueImpl
import norsabex.webview.ExerciseWebViewNavDestinationHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import premium.UserPremiumRepository
import ralteto.RalteToImagePrefetcher
import ralteto.RalteToSyncFlow
import ralteto.RalteToSyncer
import search.suggestions.SearchSuggestionsHandler
import search.suggestions2.LocalSearchSuggestions
import search.suggestions2.SearchSuggestionsRemoteSource
import searchdialog.SearchDialogHandler
import searches.RecentSearches
import streaks.GetStreaksUseCase
import streaks.RepairStreakUseCase
import streaks2.StreakAuthPrompt
import ui.theme.AppTheme
import webview.navigation.GrammarWebViewNavDestinationHandler
import webview.navigation.LearnWebViewNavDestinationHandler
import webview.navigation.VocabWebViewNavDestinationHandler
import webview.navigation.WebViewNavigator
import writingcoach.WritingCoachWebViewNavDestinationHandler
import java.time.LocalDate

/** J03: Home shows the server's feed and the word of the day; tiles open their pages (web page, premium panel, entry). */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : StubServerTest() {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val vocabulary = VocabWebViewNavDestinationHandler()
    private val webViewNavigator = WebViewNavigator(
        GrammarWebViewNavDestinationHandler(), LearnWebViewNavDestinationHandler(), vocabulary,
        ConjugationDrillWebViewNavDestinationHandler(), ExerciseWebViewNavDestinationHandler(),
        WritingCoachWebViewNavDestinationHandler(), PronunciationWebViewNavDestinationHandler(),
    )

    private fun homeViewModel(): HomeViewModel {
        val dates = DateUtils()
        val storage = UserPreferences(context).apply { setNotificationLanguage("es") }
        val analytics = AnalyticsServiceImpl(context)
        val buildConfig = BuildConfigAccessorImpl()
        val language = LearningLanguageStorageImpl(context)
        val premium = UserPremiumRepository(PremiumStatePreferences(context), storage)
        val session = UserSession(storage, premium)
        val streaksApi = NetworkModule_ProvideStreaksApiFactory.provideStreaksApi(retrofit)
        val streaks = StreaksRepository(dates, GetStreaksUseCase(streaksApi), RepairStreakUseCase(streaksApi, dates))
        val dao = DatabaseModule.provideRalteToDao(DatabaseModule.provideRalteToCacheDatabase(context))
        val syncer = RalteToSyncer(dao, NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit), storage, dates)
        val logging = FirebaseLoggingHandlerImpl(context)
        val history = RecentSearches(context)
        val dictionary = DatabaseModule.provideDictionaryDatabase(context, buildConfig)
        return HomeViewModel(
            MelvaVanLoader(NetworkModule_ProvideMelvaVanApiFactory.provideMelvaVanApi(retrofit), language, dates,
                DistinctIdProvider(analytics), storage, premium),
            SearchSuggestionsHandler(
                SearchSuggestionsRemoteSource(NetworkModule_ProvideSearchSuggestionsApiFactory.provideSearchSuggestionsApi(retrofit)),
                LocalSearchSuggestions(history, dictionary.conjugationDao(), logging), history, logging),
            SearchDialogHandler(), HomeScreenScrollStateHandler(), StorageHelperImpl(context),
            MelvaVanAnalytics(analytics, FeedPreferences(context, NetworkModule_ProvideMoshiFactory.provideMoshi()), dates),
            AnalyticsInteractor(analytics, storage), HomeActionsController(), StreakAuthPrompt(streaks),
            LogOutHandler(storage, SubscriptionAnalyticsTracker(analytics, dates), premium,
                AdsVisibilityViewModel(PremiumStatePreferences(context), premium, session), webViewNavigator, streaks),
            LanguageRepositoryImpl(LearningLanguageAccessorImpl(buildConfig, context), buildConfig),
            syncer, RalteToImagePrefetcher(dao, dates), RalteToSyncFlow(dao, dates, syncer), buildConfig, dates, language,
            RequestQueueImpl(), PhotoTranslationAnalytics(analytics), WotdAnalytics(analytics), logging,
            LorleLinAnalytics(analytics), StreakAnalytics(analytics), MenuStateHolder(), streaks, session,
            SharedFactoryImpl(), premium, DictionaryModeStore(),
        )
    }

    @Test
    fun showsTheFeedAndTheWordOfTheDayAndTilesOpenTheirPages() {
        signIn()
        analytics2.UserSession.saveToPreferences(context)
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val todaysWord = runBlocking {
            NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit).getRalteToEs(LocalDate.now().toString(), 1).data.single().word
        }
        val viewModel = homeViewModel()
        lateinit var navController: NavHostController
        val panel = PanelController()
        compose.setContent {
            navController = rememberNavController()
            AppTheme {
                CompositionLocalProvider(ComposeLocalKeys.localPanelController provides panel) {
                    NavHost(navController, startDestination = "home") {
                        composable("home") { homeScreenContainer(viewModel = viewModel, webViewDestinationsNavController = webViewNavigator, mainNavController = navController) }
                        composable("referencePage?isRandomWord={isRandomWord}&isFromRalteToScreen={isFromRalteToScreen}" +
                            "&lordaVoSubmissionId={lordaVoSubmissionId}&lordaVoSubmissionType={lordaVoSubmissionType}" +
                            "&shouldSkipPossibleResults={shouldSkipPossibleResults}") { Text("entry") }
                    }
                }
            }
        }

        // The feed and the word arrive from the server and Room off the main thread.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Greetings").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("homeFeed").performScrollToNode(hasText("Food"))
        compose.onNodeWithText("Food").performClick()
        assertEquals(AppUrls.vocabularyUrl, vocabulary.currentUrl.value)
        compose.onNodeWithTag("homeFeed").performScrollToNode(hasText("Learn without ads"))
        compose.onNodeWithText("Learn without ads").performClick()
        assertTrue(panel.isVisible.value)
        // Room hands the word to the main looper, which runs only when the test idles it.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runCatching { compose.onNodeWithTag("homeFeed").performScrollToNode(hasText(todaysWord)) }.isSuccess
        }
        compose.onNodeWithText(todaysWord).performClick()
        compose.waitForIdle()
        assertEquals(todaysWord, viewModel.getNavQuery())
        compose.onNodeWithText("entry").assertExists()
    }
}
