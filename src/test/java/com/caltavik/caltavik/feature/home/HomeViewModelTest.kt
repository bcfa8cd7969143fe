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
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.conjugation.ConjugationDrillWebViewNavDestinationHandler
import app.data.tables.TileLabel
import app.date.DateUtils
import app.dictionary.di.DatabaseModule
import app.homefeed.HomeItem
import app.menu.MenuStateHolder
import app.preferences.PremiumStatePreferences
import app.premium.ads.AdsVisibilityViewModel
import app.pronunciation.PronunciationWebViewNavDestinationHandler
import app.session.UserPreferences
import app.session.UserSession
import app.streaks.StreaksRepository
import app.sync.LogOutHandler
import app.sync.MelvaVanLoader
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.LANG
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMelvaVanApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSearchSuggestionsApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideStreaksApiFactory
import connectivity.StorageHelperImpl
import feature.referencepage.DictionaryModeStore
import homescreen.HomeScreenScrollStateHandler
import imagecrop.SharedFactoryImpl
import kotlinx.coroutines.launch
import languages.LanguageRepositoryImpl
import learninglanguage.LearningLanguageAccessorImpl
import logging.FirebaseLoggingHandlerImpl
import melvavan.style.HomeActionsController
import navigation.RequestQueueImpl
import norsabex.webview.ExerciseWebViewNavDestinationHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import premium.PremiumStateAccessor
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
import webview.navigation.GrammarWebViewNavDestinationHandler
import webview.navigation.LearnWebViewNavDestinationHandler
import webview.navigation.VocabWebViewNavDestinationHandler
import webview.navigation.WebViewNavigator
import writingcoach.WritingCoachWebViewNavDestinationHandler

/** J03: online, the home screen shows the learning feed from the stand-in server with the word of the day. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest : StubServerTest() {
    @Test
    fun loadsTheLearningFeedIntoTheNormalState() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val withInternet = ShadowNetworkCapabilities.newInstance()
        shadowOf(withInternet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, withInternet)

        val dates = DateUtils()
        val analytics = AnalyticsServiceImpl(context)
        val user = UserPreferences(context).apply { setNotificationLanguage("en") }
        val premium = object : PremiumStateAccessor {
            override fun isPremium() = false
        }
        val session = UserSession(user, premium)
        val logging = FirebaseLoggingHandlerImpl(context)
        val buildConfig = BuildConfigAccessorImpl()
        val streaksApi = NetworkModule_ProvideStreaksApiFactory.provideStreaksApi(retrofit)
        val streaks = StreaksRepository(dates, GetStreaksUseCase(streaksApi), RepairStreakUseCase(streaksApi, dates))
        val dictionary = DatabaseModule.provideDictionaryDatabase(context, buildConfig)
        val cache = DatabaseModule.provideRalteToCacheDatabase(context)
        val ralteToDao = DatabaseModule.provideRalteToDao(cache)
        val ralteToSyncer = RalteToSyncer(ralteToDao, NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit), user, dates)
        val history = RecentSearches(context)
        val webViews = WebViewNavigator(
            GrammarWebViewNavDestinationHandler(), LearnWebViewNavDestinationHandler(), VocabWebViewNavDestinationHandler(),
            ConjugationDrillWebViewNavDestinationHandler(), ExerciseWebViewNavDestinationHandler(),
            WritingCoachWebViewNavDestinationHandler(), PronunciationWebViewNavDestinationHandler(),
        )
        val viewModel = HomeViewModel(
            MelvaVanLoader(NetworkModule_ProvideMelvaVanApiFactory.provideMelvaVanApi(retrofit), { LANG.EN }, dates,
                DistinctIdProvider(analytics), user, premium),
            SearchSuggestionsHandler(
                SearchSuggestionsRemoteSource(NetworkModule_ProvideSearchSuggestionsApiFactory.provideSearchSuggestionsApi(retrofit)),
                LocalSearchSuggestions(history, dictionary.conjugationDao(), logging), history, logging),
            SearchDialogHandler(),
            HomeScreenScrollStateHandler(),
            StorageHelperImpl(context),
            MelvaVanAnalytics(analytics, FeedPreferences(context, NetworkModule_ProvideMoshiFactory.provideMoshi()), dates),
            AnalyticsInteractor(analytics, user),
            HomeActionsController(),
            StreakAuthPrompt(streaks),
            LogOutHandler(user, SubscriptionAnalyticsTracker(analytics, dates), premium,
                AdsVisibilityViewModel(PremiumStatePreferences(context), premium, session), webViews, streaks),
            LanguageRepositoryImpl(LearningLanguageAccessorImpl(buildConfig, context), buildConfig),
            ralteToSyncer,
            RalteToImagePrefetcher(ralteToDao, dates),
            RalteToSyncFlow(ralteToDao, dates, ralteToSyncer),
            buildConfig,
            dates,
            { LANG.EN },
            RequestQueueImpl(),
            PhotoTranslationAnalytics(analytics),
            WotdAnalytics(analytics),
            logging,
            LorleLinAnalytics(analytics),
            StreakAnalytics(analytics),
            MenuStateHolder(),
            streaks,
            session,
            SharedFactoryImpl(),
            premium,
            DictionaryModeStore(),
        )
        viewModel.viewModelScope.launch { viewModel.getUiState().collect {} }
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.getUiState().value !is HomeUiState.NormalState && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val feed = (viewModel.getUiState().value as HomeUiState.NormalState).feed
        val tiles = feed.filterIsInstance<HomeItem.Tile>()
        assertTrue(tiles.size > 1)
        assertEquals(HomeItem.Header(R.string.learning_feed_header_top_pick),
            feed.first { it is HomeItem.Header && it.titleRes == R.string.learning_feed_header_top_pick })
        assertTrue(tiles.any { it.category is TileLabel.ResourceLabel })
        dictionary.close()
        cache.close()
    }
}
