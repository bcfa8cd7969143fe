package com.caltavik.caltavik.feature.home

import analytics2.AppUrls
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.bottomnavigation.NavTab
import app.home.ui.HomeTile
import app.home.ui.SectionHeader
import app.home.ui.StreaksButton
import app.home.ui.errorStateItem
import app.homefeed.HomeItem
import app.more.modal.MoreMenuItem
import app.navigation.ReferencePageDestination
import app.search.ui.SearchSuggestionsDialog
import app.textfx.ComposeLocalKeys
import app.textfx.ScreenBreakpoints
import com.caltavik.caltavik.model.melvavan.TileContentType
import com.caltavik.caltavik.model.melvavan.getCompleteUrl
import search.suggestions.searchQuery
import search.suggestions.suggestions
import ui.theme.ThemeAccessor
import util.normalizeWord
import webview.navigation.WebViewNavigator

/**
 * The Home tab: the app banner, the search bar with its voice and camera shortcuts, the streak
 * button, and the learning feed (or the offline state with the word of the day), built from the
 * item classes of this package.
 */
@Composable
fun homeScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel,
    webViewDestinationsNavController: WebViewNavigator,
    mainNavController: NavHostController,
) {
    val uiState by viewModel.getUiState().collectAsStateWithLifecycle()
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    val suggestions by viewModel.suggestions.collectAsStateWithLifecycle()
    val isSearchDialogShown by viewModel.getSearchDialogShownFlow().collectAsStateWithLifecycle()
    val userInfo by viewModel.getUserInfoFlow().collectAsStateWithLifecycle()
    val context = LocalContext.current
    val showRemoveAds = ShowRemoveAdsAction(ComposeLocalKeys.localPanelController.current)
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val listState = rememberLazyListState()
    val isSearchBarVisible = remember(calculation = SearchVisibleStateFactory)
    val fontSizeState = remember(calculation = ScrollOffsetStateFactory)
    val topOffsetState = remember { mutableFloatStateOf(0f) }
    val searchBarAlpha = animateFloatAsState(if (isSearchBarVisible.value) 1f else 0f, label = "searchBarAlpha")

    LaunchedEffect(Unit) {
        viewModel.trackPageViewed()
        DelayedSessionEffect(viewModel, mainNavController)
    }
    LaunchedEffect(listState) { ResultCollectEffect(viewModel, listState) }
    LaunchedEffect(isSearchDialogShown) { isSearchBarVisible.value = !isSearchDialogShown }

    val onTileClicked: (HomeItem.Tile) -> Unit = { tile ->
        // Signed-out users may only open the word of the day and premium tiles.
        if (userInfo.username == null && tile.type != TileContentType.RalteTo && tile.type != TileContentType.Premium) {
            viewModel.openAuthenticationFlow(false, context)
        } else {
            onHomeTileClick(tile, webViewDestinationsNavController, mainNavController, viewModel, showRemoveAds)
        }
    }
    val openReferencePage: (String) -> Unit = { query ->
        viewModel.setSearchDialogShown(false)
        viewModel.saveToSearchHistory(query)
        with(ReferencePageDestination) {
            mainNavController.navigateToReferencePage(queryHandler = viewModel, viewCallbacks = viewModel, query = query)
        }
    }

    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier
                .semantics(properties = TestTagResourceIdSetter)
                .testTag("homeFeed")
                .fillMaxWidth()
                .statusBarsPadding(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(ThemeAccessor.dimensions.spacingMedium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item(key = "APP_BANNER") {
                with(AppBannerItem(isTall = screenHeightDp >= 900, isMedium = screenHeightDp >= 700)) { drawAppBanner() }
            }
            item(key = "SEARCH_BAR") {
                val searchBar = SearchBarItem(
                    searchBarAlpha, false, topOffsetState, searchQuery, isSearchBarVisible,
                    viewModel::onSearchSuggestionsVisibilityChanged, viewModel::submitSearch,
                    DismissAndNavigateAction(viewModel, mainNavController),
                    DismissAndNavigateToAction(viewModel, mainNavController),
                    fontSizeState,
                )
                with(searchBar) { drawSearchBar() }
            }
            when (val state = uiState) {
                is HomeUiState.NormalState -> {
                    state.streaksInfo?.let { streaks ->
                        item(key = "STREAKS") {
                            StreaksButton(
                                modifier = Modifier.testTag("streakButton").padding(horizontal = 16.dp),
                                currentStreak = streaks.currentStreakLength,
                                todayCompleted = streaks.hasCompletedStreakToday,
                            )
                        }
                    }
                    items(state.feed, key = { it.tileId }, contentType = ItemUiMapper) { item ->
                        when (item) {
                            is HomeItem.Header -> SectionHeader(header = item)
                            is HomeItem.Tile -> HomeTile(
                                modifier = Modifier.testTag("homeTile").widthIn(max = ScreenBreakpoints.maxWidth()).padding(horizontal = 16.dp),
                                tile = item,
                                onTileClicked = onTileClicked,
                            )
                        }
                    }
                }
                is HomeUiState.ErrorState -> errorStateItem(state, onTileClicked)
                HomeUiState.LoadingState -> Unit
            }
        }

        if (isSearchDialogShown) {
            SearchSuggestionsDialog(
                modifier = Modifier.zIndex(1f),
                query = searchQuery,
                items = suggestions,
                topPadding = 0.dp,
                isDialogVisible = true,
                autoFocus = true,
                showSuggestions = true,
                onQueryChange = { query, submit ->
                    viewModel.updateQuery(query)
                    if (submit) viewModel.submitSearch(query, true)
                },
                onSuggestionClick = openReferencePage,
                onClearSuggestions = viewModel::clearSearchSuggestionsList,
                onClearHistory = viewModel::clearSearchHistory,
                onViewed = viewModel::trackSearchSuggestionsViewed,
                onVoice = DismissAndNavigateAction(viewModel, mainNavController),
                onCamera = DismissAndNavigateToAction(viewModel, mainNavController),
                onClose = { viewModel.onSearchSuggestionsVisibilityChanged(false) },
            )
        }
    }
}

/** Opens a feed tile's page: its web page in the matching tab, the word's entry, the drill, or the premium panel. */
private fun onHomeTileClick(
    tile: HomeItem.Tile,
    webViewNavigator: WebViewNavigator,
    navController: NavHostController,
    viewModel: HomeViewModel,
    showRemoveAds: () -> Unit,
) {
    viewModel.onTileClicked(tile)
    val home = NavTab.Home.route
    when (tile.type) {
        TileContentType.Vocabulary ->
            webViewNavigator.navigateToDestination(NavTab.Vocabulary, tile.destination.getCompleteUrl(AppUrls.vocabularyUrl), true, home)
        TileContentType.Lesson ->
            webViewNavigator.navigateToDestination(NavTab.Learn, tile.destination.getCompleteUrl(AppUrls.learnUrl), true, home)
        TileContentType.Article ->
            webViewNavigator.navigateToDestination(NavTab.Grammar, tile.destination.getCompleteUrl(AppUrls.grammarUrl), true, home)
        TileContentType.Conjugation ->
            webViewNavigator.navigateFromMoreModal(
                MoreMenuItem.ConjugationDrill,
                tile.destination.getCompleteUrl(AppUrls.getWebUrl() + "/drill?drill_start_source=app_android_menu"),
                home,
                true,
            )
        TileContentType.RalteTo -> {
            viewModel.trackRalteToShown()
            with(ReferencePageDestination) {
                navController.navigateToReferencePage(queryHandler = viewModel, viewCallbacks = viewModel, query = normalizeWord(tile.title))
            }
        }
        TileContentType.Premium -> showRemoveAds()
    }
}
