/*
 * HomeViewModel keeps the home screen's state, combining connectivity, the fetched MelvaVan feed,
 * the RalteTo item and streak info into one HomeUiState that the UI observes through getUiState.
 * The init block starts collectors that fill melvaVanFlow and ralteToFlow, and it reloads the feed
 * when the connection returns or when homeActionsController signals a load or reload. Each change
 * to any input reruns combineUiStateData, which orders the feed sections through build and reports
 * the top picks it shows. The remaining methods forward user actions to analytics, logging, search
 * dialog and auth handlers. Many interfaces are implemented by delegating to the injected
 * handlers.
 */
package com.caltavik.caltavik.feature.home

import analytics.AnalyticsInteractor
import analytics.MelvaVanAnalytics
import analytics.PhotoTranslationAnalytics
import analytics.StreakAnalytics
import analytics.LorleLinAnalytics
import analytics.WotdAnalytics
import analytics.exerciseTypeName
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appselection.AppSelectionDialogStateHandler
import streaks2.StreakAuthPrompt
import buildconfig.BuildConfigAccessor
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.UserInfo
import com.caltavik.caltavik.model.RalteTo
import com.caltavik.caltavik.model.melvavan.MelvaVanData
import com.caltavik.caltavik.model.melvavan.LearningTile
import com.caltavik.caltavik.model.network.ApiOperationResult
import connectivity.InternetConnectionDetectionController
import app.date.DateTimeProvider
import melvavan.style.HomeActionsController
import app.homefeed.HomeItem
import app.homefeed.toTiles
import app.homefeed.ralteToTile
import homescreen.HomeScreenScrollStateHandler
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.FirebaseLoggingHandler
import imagecrop.SharedFactory
import navigator.WebViewNavigatorImpl
import streaks.ui.PracticeMethod
import premium.PremiumStateAccessor
import referencepage.ReferencePageNavQueryHandler
import feature.referencepage.ViewCallbacks
import searchdialog.SearchDialogHandler
import search.suggestions.SearchSuggestions
import app.streaks.StreaksInfo
import app.streaks.StreaksManager
import app.menu.MenuStateStore
import com.caltavik.caltavik.model.LANG as Language
import language.UiLanguageAccessor
import app.session.UserSession
import app.sync.MelvaVanLoader
import app.sync.LogOutHandler
import ralteto.RalteToImagePrefetcher
import ralteto.RalteToSyncFlow
import ralteto.RalteToSyncer

/**
 * Each interface after ViewModel is implemented by the matching constructor argument, so calls to
 * members this class does not define, such as getStreaksInfo and refreshStreaks, go to those
 * handlers.
 */
class HomeViewModel(
    private val getMelvaVan: MelvaVanLoader,
    private val searchSuggestionsHandler: SearchSuggestions,
    private val searchDialogHandler: SearchDialogHandler,
    private val homeScreenScrollStateHandler: HomeScreenScrollStateHandler,
    private val internetConnectionDetectionController: InternetConnectionDetectionController,
    private val homeAnalyticsInteractor: MelvaVanAnalytics,
    private val generalAnalyticsInteractor: AnalyticsInteractor,
    private val homeActionsController: HomeActionsController,
    private val authenticationFlowStateHandler: StreakAuthPrompt,
    private val logOutUseCase: LogOutHandler,
    private val appSelectionDialogStateHandler: AppSelectionDialogStateHandler,
    private val syncRalteTo: RalteToSyncer,
    private val prefetchRalteToImages: RalteToImagePrefetcher,
    private val getRalteTo: RalteToSyncFlow,
    private val buildConfigAccessor: BuildConfigAccessor,
    private val dateTimeProvider: DateTimeProvider,
    private val uiLanguageAccessor: UiLanguageAccessor,
    private val referencePageNavQueryHandler: ReferencePageNavQueryHandler,
    private val lordaVoAnalyticsInteractor: PhotoTranslationAnalytics,
    private val ralteToAnalyticsInteractor: WotdAnalytics,
    private val firebaseLoggingHandler: FirebaseLoggingHandler,
    private val lorleLinAnalyticsInteractor: LorleLinAnalytics,
    private val streaksAnalyticsInteractor: StreakAnalytics,
    private val tabletMenusHandler: MenuStateStore,
    private val streaksManager: StreaksManager,
    userAccessor: UserSession,
    private val marketingSearchDialogEventHandler: SharedFactory,
    premiumStateAccessor: PremiumStateAccessor,
    private val referencePageDetailsTabPreselectionCoordinator: ViewCallbacks,
) :
    ViewModel(),
    SearchSuggestions by searchSuggestionsHandler,
    WebViewNavigatorImpl by homeScreenScrollStateHandler,
    ReferencePageNavQueryHandler by referencePageNavQueryHandler,
    ViewCallbacks by referencePageDetailsTabPreselectionCoordinator,
    SharedFactory by marketingSearchDialogEventHandler,
    StreaksManager by streaksManager,
    MenuStateStore by tabletMenusHandler {

    // Stays null until the first successful fetch, and only loadMelvaVan writes it, so a failed
    // fetch never clears a feed that is already shown.
    private val melvaVanFlow = MutableStateFlow<MelvaVanData?>(null)
    // Filled only by the syncAndObserve collector in init. While it is null an online screen
    // cannot leave LoadingState.
    private val ralteToFlow = MutableStateFlow<RalteTo?>(null)

    // WhileSubscribed(5000) keeps the combine running for five seconds after the last collector
    // leaves, so a short UI restart does not restart it. Until the first combined value arrives,
    // subscribers see LoadingState.
    private val uiStateFlow: StateFlow<HomeUiState> =
        combine(
                internetConnectionDetectionController.isConnected(),
                melvaVanFlow,
                ralteToFlow,
                streaksManager.getStreaksInfo(),
                ::combineUiStateData,
            )
            .stateIn(
                scope = this@HomeViewModel.viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = HomeUiState.LoadingState,
            )
    // Connected with both a feed and a RalteTo gives NormalState. Offline gives ErrorState even
    // when a feed is loaded, carrying the RalteTo tile if there is one. Connected with either
    // input missing gives LoadingState.
    private fun combineUiStateData(
        isConnected: Boolean,
        homeTiles: MelvaVanData?,
        ralteTo: RalteTo?,
        streaksInfo: StreaksInfo?,
    ): HomeUiState {
        // The tile is built before the branch so that ErrorState can also show the RalteTo item
        // offline.
        val wotdTile = ralteTo?.let { it.ralteToTile(formatPublishedDate(it)) }
        return when {
            isConnected && ralteTo != null && homeTiles != null -> {
                // The `!!` cannot fail here: wotdTile is built from ralteTo, and this branch
                // has just checked that ralteTo is non-null.
                val homepageList = build(homeTiles, wotdTile!!)
                // This runs inside the combine, so the feed-loaded event is sent again whenever
                // any input changes while in NormalState, for example a streak update.
                reportHomepageTiles(homepageList)
                HomeUiState.NormalState(homepageList, streaksInfo)
            }
            !isConnected -> HomeUiState.ErrorState(wotdTile)
            else -> HomeUiState.LoadingState
        }
    }

    // Each call launches its own coroutine and none cancels an earlier one, so with overlapping
    // calls the fetch that finishes last sets the feed.
    private fun loadMelvaVan() {
        viewModelScope.launch {
            val result = getMelvaVan.fetchMelvaVan()
            // A failed fetch keeps the current feed. With no feed yet, an online screen stays in
            // LoadingState, not ErrorState.
            melvaVanFlow.update {
                (result as? ApiOperationResult.Success<MelvaVanData>)?.value ?: it
            }
        }
    }

    // With an English UI language the pattern is "MMM dd", giving for example "Mar 05". Every
    // other language gets "dd MMM", giving "05 Mar". Both use the provider's time zone.
    private fun formatPublishedDate(ralteTo: RalteTo): String =
        dateTimeProvider.formatDate(
            ralteTo.publishedAt,
            if (uiLanguageAccessor.uiLanguage() == Language.EN) {
                "MMM dd"
            } else {
                "dd MMM"
            },
            dateTimeProvider.timeZone(),
        )

    // Written only by setSearchDialogShown, which also tells searchDialogHandler, so both hold the
    // same value.
    private val _searchDialogShownFlow = MutableStateFlow(false)
    // Read once at construction. It is refreshed only when the loading signal is handled in init.
    private val _premiumStateFlow = MutableStateFlow(premiumStateAccessor.isPremium())

    // This must stay above the init block, because Kotlin runs property initializers and init
    // blocks in source order and init reads userInfoFlow.value.
    private val userInfoFlow: StateFlow<UserInfo> = userAccessor.getUserInfoFlow()

    init {
        // The handler runs in viewModelScope, so its work ends when this ViewModel is cleared.
        searchSuggestionsHandler.start(viewModelScope)

        viewModelScope.launch {
            // This reads a single snapshot of the user info. A later login or logout does not
            // rerun this refresh.
            val isUserLoggedIn = userInfoFlow.value.username != null
            val isUserPremium = userInfoFlow.value.isPremium
            refreshStreaks(isUserLoggedIn, isUserPremium)
        }

        viewModelScope.launch {
            // Any event from this source opens the search suggestions, which also loads the search
            // history.
            marketingSearchDialogEventHandler.searchDialogEvents().collectLatest {
                onSearchSuggestionsVisibilityChanged(true)
            }
        }

        viewModelScope.launch {
            // Every value from syncAndObserve is emitted into ralteToFlow, which reruns the
            // combine.
            getRalteTo.syncAndObserve().collectLatest(ralteToFlow::emit)
        }

        viewModelScope.launch {
            // Each true value reloads the feed. loadMelvaVan starts its own coroutine, so a later
            // connectivity change does not cancel that fetch.
            internetConnectionDetectionController.isConnected().collectLatest { isConnected ->
                if (isConnected) {
                    loadMelvaVan()

                    // Streaks are fetched again only if none have loaded yet, such as after a
                    // first attempt made while offline.
                    if (getStreaksInfo().value == null) {
                        val isUserLoggedIn = userInfoFlow.value.username != null
                        val isUserPremium = userInfoFlow.value.isPremium
                        refreshStreaks(isUserLoggedIn, isUserPremium)
                    }
                    // This return ends only the current handling; the collector keeps watching
                    // connectivity. A RalteTo that is already present skips the sync.
                    if (ralteToFlow.value != null) return@collectLatest
                    // Images are prefetched only when the sync reports success.
                    if (syncRalteTo.syncRalteTo()) {
                        prefetchRalteToImages.prefetchImages()
                    }
                }
            }
        }

        viewModelScope.launch {
            // A true value, such as the one set by onLogOutClicked, reloads the feed, rereads the
            // premium state and resets the flag to false. A false value does nothing.
            homeActionsController.loading().collectLatest { isLoading ->
                if (isLoading) {
                    loadMelvaVan()
                    _premiumStateFlow.value = premiumStateAccessor.isPremium()
                    // loadMelvaVan only launches the fetch, so the flag is cleared before the
                    // new feed arrives.
                    homeActionsController.setLoading(false)
                }
            }
        }

        viewModelScope.launch {
            // Only true values trigger a fetch. This path leaves the premium state and the loading
            // flag unchanged.
            homeActionsController.reloadRequests().collectLatest { shouldReload ->
                if (shouldReload) {
                    loadMelvaVan()
                }
            }
        }
    }

    fun getSearchDialogShownFlow(): StateFlow<Boolean> = _searchDialogShownFlow

    /** Voice and image search open the app's own voice and photo translation screens. */
    val isNativeSearchEnabled: StateFlow<Boolean> = MutableStateFlow(true)

    /** A feed load asked for from outside the screen (after logging out, see [onLogOutClicked]). */
    val shouldLoadFeed: StateFlow<Boolean> get() = homeActionsController.loading()

    // Starts the same fetch as the init collectors, keeping the current feed if the fetch fails.
    fun loadFeed(isUserLoggedIn: Boolean, isNativeSearchEnabled: Boolean) = loadMelvaVan()

    fun getPremiumState(): StateFlow<Boolean> = _premiumStateFlow.asStateFlow()

    // Shows LoadingState until the first combined value.
    fun getUiState(): StateFlow<HomeUiState> = uiStateFlow

    fun trackLorleLinEntry() = lorleLinAnalyticsInteractor.trackLorleLinSelected("Home")

    fun trackLordaVoEntry() = lordaVoAnalyticsInteractor.trackLordaVoSelected("Home")

    fun trackRalteToShown() =
        ralteToAnalyticsInteractor.trackWotdOpened(true, "homepage")

    fun isEnglishLocale(): Boolean = buildConfigAccessor.isLearnEnglishApp()

    fun getUserInfoFlow(): StateFlow<UserInfo> = userInfoFlow

    // Showing the box also loads the search history. Hiding it only updates the shown flags.
    fun onSearchSuggestionsVisibilityChanged(isSearchSuggestionsBoxVisible: Boolean) {
        setSearchDialogShown(isSearchSuggestionsBoxVisible)
        if (isSearchSuggestionsBoxVisible) {
            loadSearchHistory()
        }
    }

    fun setSearchDialogShown(isSearchDialogShown: Boolean) {
        searchDialogHandler.setDialogShown(isSearchDialogShown)
        _searchDialogShownFlow.value = isSearchDialogShown
    }

    // Both checks must pass. Because && stops early, shouldShowDialog is not consulted when the
    // dialog is disabled.
    fun shouldShowAppSelection(): Boolean =
        appSelectionDialogStateHandler.isDialogEnabled() &&
            appSelectionDialogStateHandler.shouldShowDialog()

    fun dismissAppSelection() = appSelectionDialogStateHandler.setShouldShowDialog(false)

    fun trackSearchSuggestionsViewed() {
        firebaseLoggingHandler.log("Page Viewed: searchSuggestions")
    }

    fun trackPageViewed() {
        firebaseLoggingHandler.log("Page Viewed: homeScreen")
    }

    fun trackHomeFragmentView(isTablet: Boolean) {
        generalAnalyticsInteractor.trackPageView(
            "hubpage",
            "Home",
            null,
            null,
            "HomeFragment",
            isTablet,
        )
    }

    fun getCurrentTimeOfDay(): Int = dateTimeProvider.currentHourOfDay()

    // Positions are zero-based within each section and count every item after its header. For
    // example, in the feed [CL header, A, B, TP header, C, RalteTo, D], clicking B reports 1 and
    // clicking D reports 2. Outside NormalState, nothing is reported.
    fun onTileClicked(tile: HomeItem.Tile) {
        val homepageList = (uiStateFlow.value as? HomeUiState.NormalState)?.feed ?: return
        val startIndexContinueLearning =
            homepageList.indexOfFirst {
                it is HomeItem.Header && it.titleRes == R.string.learning_feed_header_continue_learning
            }
        val startIndexTopPicks =
            homepageList.indexOfFirst {
                it is HomeItem.Header && it.titleRes == R.string.learning_feed_header_top_pick
            }

        // Both headers must exist. build always places continue learning before top picks, so the
        // subList bounds are ordered. A feed without a top-picks header reports no
        // continue-learning clicks.
        if (startIndexContinueLearning != -1 && startIndexTopPicks != -1) {
            val continueLearningSection =
                homepageList.subList(startIndexContinueLearning + 1, startIndexTopPicks)
            // indexOf compares by equals, so if two equal tiles are present the first one's
            // position is reported.
            continueLearningSection.indexOf(tile).takeIf { it != -1 }?.let { tilePosition ->
                homeAnalyticsInteractor.trackContinueLearningTileSelected(
                    tile.type,
                    tile.title,
                    tilePosition,
                )
            }
        }

        // The section runs to the end of the list, so moved default tiles and the RalteTo item
        // count toward top-pick positions.
        if (startIndexTopPicks != -1) {
            val topPicksSection =
                homepageList.subList(startIndexTopPicks + 1, homepageList.size)
            topPicksSection.indexOf(tile).takeIf { it != -1 }?.let { tilePosition ->
                homeAnalyticsInteractor.trackTopPicksTileSelected(
                    tile.type,
                    tile.title,
                    tilePosition,
                )
            }
        }
    }

    // Setting loading to true hands off to the init collector, which reloads the feed and rereads
    // the premium state after logout.
    fun onLogOutClicked() {
        logOutUseCase.logOut()
        homeActionsController.setLoading(true)
    }

    // The list is chosen by the build flag, the same check that isEnglishLocale returns.
    fun getPracticeMethods(): ImmutableList<PracticeMethod> =
        if (buildConfigAccessor.isLearnEnglishApp()) {
            persistentListOf(PracticeMethod.LEARN_ENGLISH, PracticeMethod.VOCABULARY, PracticeMethod.GRAMMAR)
        } else {
            persistentListOf(
                PracticeMethod.LEARN_SPANISH,
                PracticeMethod.VOCABULARY,
                PracticeMethod.CONJUGATION,
                PracticeMethod.GRAMMAR,
            )
        }

    fun onPracticeMethodClicked(practiceMethod: PracticeMethod) {
        streaksAnalyticsInteractor.selectCta(practiceMethod.exerciseTypeName)
    }

    fun onStreaksInfoClicked() {
        streaksAnalyticsInteractor.trackDetailOpened()
    }

    fun openAuthenticationFlow(isVocabularyMode: Boolean, context: Context) {
        authenticationFlowStateHandler.launchAuth(
            false,
            isVocabularyMode,
            true,
            context,
        )
    }

    companion object {
        /**
         * Output order is the continue-learning header and kept tiles, then the top-picks header,
         * moved default tiles, the RalteTo tile and the top picks.
         */
        private fun build(
            homeTiles: MelvaVanData,
            wordOfTheDayTile: HomeItem,
        ): ImmutableList<HomeItem> {
            val homepageList = mutableListOf<HomeItem>()
            val mutableListToRemove = mutableListOf<LearningTile>()
            val mutableListToKeep = mutableListOf<LearningTile>()

            // Default tiles without progress move from "continue learning" to the top picks section.
            homeTiles.continueLearning.forEach { learningTile ->
                val shouldKeep = !learningTile.isDefault || learningTile.progress?.numerator != 0
                // A tile moves only when isDefault is true and the progress numerator is exactly
                // 0. A null progress compares as not equal to 0, so that tile is kept.
                if (!shouldKeep) {
                    mutableListToRemove.add(learningTile)
                } else {
                    mutableListToKeep.add(learningTile)
                }
            }
            // If every continue-learning tile moved, the whole section and its header are left
            // out.
            if (mutableListToKeep.isNotEmpty()) {
                homepageList.add(
                    HomeItem.Header(
                        titleRes = R.string.learning_feed_header_continue_learning,
                    )
                )
                homepageList.addAll(mutableListToKeep.toTiles())
            }

            // If topPicks is empty, the moved default tiles and the RalteTo tile do not appear in
            // the list at all.
            if (homeTiles.topPicks.isNotEmpty()) {
                homepageList.add(
                    HomeItem.Header(R.string.learning_feed_header_top_pick)
                )
                homepageList.addAll(mutableListToRemove.toTiles())
                homepageList.add(wordOfTheDayTile)
                homepageList.addAll(homeTiles.topPicks.toTiles())
            }
            return homepageList.toImmutableList()
        }
    }

    // The sublist starts at the header itself, but only HomeItem.Tile entries are kept, each
    // reported as a (type, title) pair.
    private fun reportHomepageTiles(homepageList: List<HomeItem>) {
        val startIndex =
            homepageList.indexOfFirst {
                it is HomeItem.Header && it.titleRes == R.string.learning_feed_header_top_pick
            }
        // A feed without a top-picks section sends no feed-loaded event.
        if (startIndex == -1) return
        val topPicksSection = homepageList.subList(startIndex, homepageList.size)
        val topPicks =
            topPicksSection
                .filterIsInstance<HomeItem.Tile>()
                .map { Pair(it.type, it.title) }
        homeAnalyticsInteractor.trackFeedLoaded(topPicks)
    }
}
