/*
 * Builds the home screen: homeScreenContainer collects HomeViewModel flows into state, sets up
 * lifecycle effects, permission launchers and navigation callbacks, and hands plain values and
 * lambdas to HomeContent. HomeContent draws a header row over a LazyColumn that holds the banner,
 * the search bar and the feed, and it overlays a search suggestions dialog placed from the search
 * bar's measured position. On tablets, profile and streaks clicks set a menu type in the view
 * model, and the container shows sliding overlays for them; on phones the same clicks navigate to
 * modal routes. Tile clicks pass a sign-in check and then reach onHomeTileClick, which records the
 * click and routes by tile type.
 */
package com.caltavik.caltavik.feature.home

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import com.caltavik.caltavik.model.UserInfo
import com.caltavik.caltavik.model.melvavan.TileContentType
import com.caltavik.caltavik.model.melvavan.getCompleteUrl
import app.textfx.ComposeLocalKeys
import app.textfx.ScreenBreakpoints
import androidx.compose.animation.slideInHorizontally as menuEnterTransition
import androidx.compose.animation.slideOutHorizontally as menuExitTransition
import app.homefeed.HomeItem as HomeFeedItem
import app.home.ui.SectionHeader
import app.home.ui.HomeTile
import app.home.ui.HomeSearchBar
import app.home.ui.StreaksButton
import app.home.ui.errorStateItem
import kotlin.math.roundToInt
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import app.data.tables.clickableNoRipple as noRippleClickable
import app.more.modal.MoreMenuItem
import app.navigation.TakePhotoDestination
import app.navigation.ProfileModalRoute
import app.navigation.ReferencePageDestination
import app.navigation.StreaksModalRoute
import app.navigation.LorleLinDestination
import app.menu.BottomNavTab as HomeContextMenu
import app.lordavo.nav.requestPermissionIfNeeded
import ui.placeholder.addPlaceholderItems
import app.nav.settings.ProfileModal
import profile.UserAvatar
import search.suggestion.ui.SearchSuggestion2
import search.suggestions.searchQuery
import search.suggestions.suggestions
import streaks.ui.StreaksContextMenu
import app.search.ui.SearchSuggestionsDialog
import app.bottomnavigation.NavTab
import ui.theme.ThemeAccessor as AppTheme
import analytics2.AppUrls
import util.normalizeWord
import webview.navigation.WebViewNavigator as WebViewDestinationsNavController

/**
 * Collects every view model flow with collectAsStateWithLifecycle, so collection pauses while the
 * lifecycle is below STARTED. HomeContent receives only values and callbacks; the view model stays
 * here.
 */
@Composable
fun homeScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel,
    webViewDestinationsNavController: WebViewDestinationsNavController,
    mainNavController: NavHostController,
) {
    val navController = mainNavController
    val uiState by viewModel.getUiState().collectAsStateWithLifecycle()
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    val searchSuggestions by viewModel.suggestions.collectAsStateWithLifecycle()
    val isSearchSuggestionsBoxVisible by viewModel.getSearchDialogShownFlow().collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val userInfo by viewModel.getUserInfoFlow().collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    val openContextMenu by viewModel.menuState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // derivedStateOf makes readers recompose only when the index changes, not on every scroll
    // frame.
    val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }
    val firstVisibleItemScrollOffset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    // Built again on each recomposition from the current panel controller; it is invoked only when
    // a Premium tile is clicked.
    val paywallLauncher = ShowRemoveAdsAction(ComposeLocalKeys.localPanelController.current)
    val coroutineScope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    // Recomputed only when the configuration changes. A screen width at or above the breakpoint
    // switches profile and streaks to in-place overlays instead of modal routes.
    val isTabletScreen = remember(configuration) {
        configuration.screenWidthDp.dp >= ScreenBreakpoints.tabletWidth
    }

    // On grant it closes the suggestions box before opening the photo screen; on denial nothing
    // happens.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.onSearchSuggestionsVisibilityChanged(false)
            TakePhotoDestination.navigateToTakePhoto(navController)
        }
    }
    // Same pattern as the camera launcher: it closes the suggestions box and then navigates only
    // when the permission is granted.
    val recordAudioPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.onSearchSuggestionsVisibilityChanged(false)
            LorleLinDestination.navigateToLorleLin(navController)
        }
    }

    val isNativeSearchEnabled by viewModel.isNativeSearchEnabled.collectAsStateWithLifecycle()
    val shouldLoadFeed by viewModel.shouldLoadFeed.collectAsStateWithLifecycle()
    val density = LocalDensity.current
    val edgePadding = AppTheme.spacing.edge
    // Horizontal offset used by the context menu enter and exit animations
    val slideOffset = remember { -with(density) { edgePadding.toPx() }.roundToInt() }

    // Index and offset are both non-negative, so the sum is zero only when the list sits exactly
    // at the top. Index 0 with offset 12 gives 12, which marks the screen as scrolled.
    LaunchedEffect(firstVisibleItemIndex, firstVisibleItemScrollOffset) {
        viewModel.setScrolled(firstVisibleItemIndex + firstVisibleItemScrollOffset != 0)
    }

    // Keyed on Unit, so the page view is tracked once each time this composable enters
    // composition. repeatOnLifecycle collects scroll-to-top events only while STARTED, cancels
    // collection below that state and restarts it when the screen returns.
    LaunchedEffect(Unit) {
        viewModel.trackPageViewed()
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.scrollToTopEvents().collect {
                listState.animateScrollToItem(0)
            }
        }
    }

    // Runs whenever shouldLoadFeed changes and loads only on true. The username is read when the
    // effect starts, and a non-null username counts as signed in; a later change to userInfo alone
    // does not relaunch the load.
    LaunchedEffect(shouldLoadFeed) {
        if (shouldLoadFeed) {
            viewModel.loadFeed(userInfo.username != null, isNativeSearchEnabled)
        }
    }

    // rememberSaveable keeps the value across activity recreation, so after a rotation the
    // restored value still holds the old orientation. On a first launch the two match, and the
    // view is tracked.
    var savedOrientation by rememberSaveable { mutableIntStateOf(configuration.orientation) }
    LaunchedEffect(Unit) {
        val orientation = configuration.orientation
        // A rotation only updates the saved orientation and does not report the layout
        if (savedOrientation != orientation) {
            savedOrientation = orientation
            return@LaunchedEffect
        }
        viewModel.trackHomeFragmentView(isTabletScreen)
    }

    // Keyed on the lifecycle owner, so the observer is removed and added again if the owner
    // changes. onDispose removes it when the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Launched in the composable's scope, so each ON_RESUME starts a new run, and
                    // leaving composition cancels any run still going.
                    coroutineScope.launch {
                        DelayedSessionEffect(viewModel, navController)
                    }
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Children draw in order, so the profile and streaks overlays sit above the home content.
    Box {
        HomeContent(
            modifier = modifier,
            uiState = uiState,
            userInfo = userInfo,
            searchQuery = searchQuery,
            searchSuggestions = searchSuggestions,
            isSearchSuggestionsBoxVisible = isSearchSuggestionsBoxVisible,
            isEnglishLocale = viewModel.isEnglishLocale(),
            isTabletScreen = isTabletScreen,
            listState = listState,
            onSearchQueryChanged = viewModel::onSearchQueryChanged,
            onSuggestionClick = { suggestion ->
                viewModel.saveToSearchHistory(suggestion)
                viewModel.setSearchDialogShown(false)
                viewModel.clearSearchSuggestionsList()
                viewModel.setSearchQuery(suggestion)
                with(ReferencePageDestination) {
                    // Before navigating, the suggestion is saved to history, the dialog is closed,
                    // the list is cleared and the query is set, so the search state matches the
                    // opened page.
                    navController.navigateToReferencePage(viewModel, viewModel, query = suggestion)
                }
            },
            onClearSearchSuggestions = viewModel::clearSearchSuggestionsList,
            onClearSearchHistory = viewModel::clearSearchHistory,
            onProfileClick = {
                if (isTabletScreen) {
                    // On tablets the menu is shown as an overlay in this Box, driven by menuState,
                    // rather than as a separate route.
                    viewModel.setMenuType(HomeContextMenu.PROFILE)
                } else {
                    navController.navigate(ProfileModalRoute.route)
                }
            },
            onStreaksClick = {
                viewModel.onStreaksInfoClicked()
                if (isTabletScreen) {
                    viewModel.setMenuType(HomeContextMenu.STREAKS)
                } else {
                    navController.navigate(StreaksModalRoute.route)
                }
            },
            onSearchSuggestionsBoxVisibilityChange = viewModel::onSearchSuggestionsVisibilityChanged,
            onTileClick = { homeTile ->
                // Signed-out users may only open the word of the day and premium tiles
                if (userInfo.username == null &&
                    homeTile.type != TileContentType.RalteTo &&
                    homeTile.type != TileContentType.Premium
                ) {
                    // The auth flow replaces the tile action entirely; the tile is not opened
                    // after sign-in by this code.
                    viewModel.openAuthenticationFlow(false, context)
                } else {
                    // The trailing lambda invokes the paywall launcher and runs only for Premium
                    // tiles.
                    onHomeTileClick(homeTile, webViewDestinationsNavController, navController, viewModel) {
                        paywallLauncher()
                    }
                }
            },
            onSearchSuggestionsViewed = viewModel::trackSearchSuggestionsViewed,
            onVoiceSearchClick = {
                viewModel.trackLorleLinEntry()
                if (isNativeSearchEnabled) {
                    // When native search is on, the permission check runs. The third argument
                    // repeats the launcher's grant branch, and OpenRecordAudioAction is passed as
                    // the fourth argument. With native search off, that action runs directly.
                    context.requestPermissionIfNeeded(
                        "android.permission.RECORD_AUDIO",
                        recordAudioPermissionLauncher,
                        {
                            viewModel.onSearchSuggestionsVisibilityChanged(false)
                            LorleLinDestination.navigateToLorleLin(navController)
                        },
                        OpenRecordAudioAction(navController, isTabletScreen),
                    )
                } else {
                    OpenRecordAudioAction(navController, isTabletScreen)()
                }
            },
            onImageSearchClick = {
                viewModel.trackLordaVoEntry()
                if (isNativeSearchEnabled) {
                    // Mirrors the voice flow, with the camera permission, the camera launcher and
                    // OpenCameraAction.
                    context.requestPermissionIfNeeded(
                        "android.permission.CAMERA",
                        cameraPermissionLauncher,
                        {
                            viewModel.onSearchSuggestionsVisibilityChanged(false)
                            TakePhotoDestination.navigateToTakePhoto(navController)
                        },
                        OpenCameraAction(navController, isTabletScreen),
                    )
                } else {
                    OpenCameraAction(navController, isTabletScreen)()
                }
            },
        )

        // Enabled only while the suggestions box is open, so Back closes the box first; otherwise
        // Back falls through to the normal handling.
        BackHandler(enabled = isSearchSuggestionsBoxVisible) {
            viewModel.setSearchDialogShown(false)
        }

        // Shown only while menuState is PROFILE. Tapping the full-screen box behind the modal
        // hides the menu.
        AnimatedVisibility(
            visible = openContextMenu == HomeContextMenu.PROFILE,
            modifier = Modifier.fillMaxSize(),
            enter = menuEnterTransition { slideOffset },
            exit = menuExitTransition { slideOffset },
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .noRippleClickable { viewModel.hideMenu() },
            ) {
                // Fixed 256dp width, placed 66dp below the system bar padding so it drops under
                // the header row.
                ProfileModal(
                    modifier = Modifier
                        .systemBarsPadding()
                        .padding(start = AppTheme.spacing.edge, top = 66.dp)
                        .width(256.dp)
                        .background(AppTheme.colorScheme.background),
                    userInfo = userInfo,
                    shortGreeting = viewModel.isEnglishLocale(),
                    onSettingsClicked = NavigateToPracticeAction(navController, viewModel),
                    onSignInClicked = HomeDismissAction(viewModel, context),
                    onSignOutClicked = HomeRefreshAction(viewModel),
                )
            }
        }

        // Both conditions are required: with STREAKS set but no NormalState streak info, for
        // example while loading or after an error, the overlay stays hidden.
        val isStreaksMenuVisible = openContextMenu == HomeContextMenu.STREAKS &&
            (uiState as? HomeUiState.NormalState)?.streaksInfo != null

        AnimatedVisibility(
            visible = isStreaksMenuVisible,
            modifier = Modifier.fillMaxSize(),
            enter = menuEnterTransition { slideOffset },
            exit = menuExitTransition { slideOffset },
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .noRippleClickable { viewModel.hideMenu() },
                contentAlignment = Alignment.TopEnd,
            ) {
                // Checked again because the content can stay composed during the exit animation
                // after uiState has changed; if the info is gone, nothing is drawn.
                val streakInfo = (uiState as? HomeUiState.NormalState)?.streaksInfo
                if (streakInfo != null) {
                    StreaksContextMenu(
                        Modifier
                            .systemBarsPadding()
                            .padding(top = 60.dp, end = AppTheme.spacing.edge)
                            .width(380.dp),
                        streakInfo.currentStreakLength,
                        streakInfo.longestStreakLength,
                        true,
                        -1,
                        viewModel.getPracticeMethods(),
                        PracticeMethodSelectedAction(viewModel, webViewDestinationsNavController),
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun HomeContent(
    modifier: Modifier = Modifier,
    uiState: HomeUiState,
    userInfo: UserInfo,
    searchQuery: String,
    searchSuggestions: ImmutableList<SearchSuggestion2>,
    isSearchSuggestionsBoxVisible: Boolean,
    isEnglishLocale: Boolean,
    isTabletScreen: Boolean,
    listState: LazyListState,
    onSearchQueryChanged: (String, Boolean) -> Unit,
    onSuggestionClick: (String) -> Unit,
    onClearSearchSuggestions: () -> Unit,
    onClearSearchHistory: () -> Unit,
    onProfileClick: () -> Unit,
    onStreaksClick: () -> Unit,
    onSearchSuggestionsBoxVisibilityChange: (Boolean) -> Unit,
    onTileClick: (HomeFeedItem.Tile) -> Unit,
    onSearchSuggestionsViewed: () -> Unit,
    onVoiceSearchClick: () -> Unit,
    onImageSearchClick: () -> Unit,
) {
    // Not saveable, because the position is measured again on every layout; it starts at 0 until
    // the search bar is first placed.
    var searchBarPosition by remember { mutableFloatStateOf(0f) }
    var searchBarHeight by rememberSaveable { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    val statusBarTop = WindowInsets.statusBars.getTop(density)
    // The y value, in pixels, that the search bar's position is compared against. At density 3.0
    // with a 72 px status bar, this is 54 + 72 = 126 px.
    val searchBarTop = with(density) { 18.dp.toPx() } + statusBarTop
    // Negative while the bar sits lower than searchBarTop. For example, a bar at y 400 px gives
    // 126 - 400 = -274.
    val searchDialogOffset by remember(searchBarPosition, searchBarTop) {
        derivedStateOf { searchBarTop - searchBarPosition }
    }
    var showSearchBar by rememberSaveable { mutableStateOf(true) }
    // Fades the bar over 150 ms with linear easing. The delay is 150 ms while the suggestions box
    // is visible and 100 ms otherwise, so the bar and the dialog do not show at full strength
    // together.
    val searchBarAlpha by animateFloatAsState(
        targetValue = if (showSearchBar) 1f else 0f,
        animationSpec = tween(
            durationMillis = 150,
            delayMillis = if (isSearchSuggestionsBoxVisible) 150 else 100,
            easing = LinearEasing,
        ),
        label = "",
    )
    // Recomputed only when uiState changes; any state other than NormalState gives null, which
    // hides the streaks button.
    val streakInfo = remember(uiState) {
        if (uiState is HomeUiState.NormalState) uiState.streaksInfo else null
    }

    // Keeps the local flag in step when the box is closed from outside, for example by BackHandler
    // or a suggestion click that goes through the view model.
    LaunchedEffect(isSearchSuggestionsBoxVisible) {
        showSearchBar = !isSearchSuggestionsBoxVisible
    }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // zIndex 1 draws the row above the list, which scrolls beneath it. The list's 64dp top
        // content padding keeps the first item clear of the row at rest.
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .background(AppTheme.colorScheme.surface)
                .padding(vertical = AppTheme.spacing.header)
                .zIndex(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // composed gives the modifier a composable context, so AppTheme.spacing can be read
            // inside it, and remember builds that modifier once.
            UserAvatar(
                modifier = remember {
                    Modifier.composed {
                        noRippleClickable(onProfileClick).padding(start = AppTheme.spacing.horizontal)
                    }
                },
                userInfo = userInfo,
                fontSize = 18.sp,
                badgeSize = 16.dp,
                size = 40.dp,
            )
            if (streakInfo != null) {
                StreaksButton(
                    remember {
                        Modifier.composed {
                            padding(top = AppTheme.spacing.topBar, end = AppTheme.spacing.edge)
                                .noRippleClickable(onStreaksClick)
                        }
                    },
                    streakInfo.currentStreakLength,
                    streakInfo.hasCompletedStreakToday,
                )
            }
        }

        // testTagsAsResourceId exposes the test tags as resource ids to UI automation tools
        // outside Compose.
        LazyColumn(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("homeFeed")
                .fillMaxSize()
                .statusBarsPadding(),
            state = listState,
            contentPadding = PaddingValues(top = 64.dp),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.listItem),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fixed keys and content types keep the banner and search bar items stable and
            // reusable as feed items above and below them change.
            item(
                key = "APP_NAME_BANNER_KEY",
                contentType = "APP_NAME_BANNER_CONTENT_TYPE",
            ) {
                with(AppBannerItem(isTall = isTabletScreen, isMedium = false)) { drawAppBanner() }
            }

            item(
                key = "SEARCH_BAR_KEY",
                contentType = "SEARCH_BAR_CONTENT_TYPE",
            ) {
                // The alpha, not removal, hides the bar, so it keeps its slot in the list and goes
                // on reporting its position.
                HomeSearchBar(
                    modifier = Modifier
                        .testTag("searchBar")
                        .alpha(searchBarAlpha)
                        .onGloballyPositioned { coordinates ->
                            searchBarPosition = coordinates.positionInRoot().y
                            // Records the bar's root y on every layout, including during scroll,
                            // which moves the dialog's top padding with it.
                            searchBarHeight = coordinates.size.height.toFloat()
                        },
                    searchQuery = searchQuery,
                    onClick = {
                        showSearchBar = false
                        onSearchSuggestionsBoxVisibilityChange(true)
                    },
                    onOpenLorleLinClick = onVoiceSearchClick,
                    onOpenCameraClick = onImageSearchClick,
                    onFontAdjusted = {},
                )
            }

            // Only the tail of the list changes with state; the banner and search bar stay in
            // place for loading, error and normal states.
            when (uiState) {
                is HomeUiState.NormalState -> homeTiles(uiState.feed, onTileClick)
                is HomeUiState.ErrorState -> errorStateItem(uiState, onTileClick)
                HomeUiState.LoadingState -> addPlaceholderItems()
            }
        }

        // zIndex 2 draws the dialog above the header row, which is at 1.
        if (isSearchSuggestionsBoxVisible) {
            SearchSuggestionsDialog(
                modifier = Modifier.zIndex(2f),
                query = searchQuery,
                items = searchSuggestions,
                topPadding = with(density) { (-searchDialogOffset).coerceAtLeast(0f).toDp() } + 7.dp,
                isDialogVisible = true,
                autoFocus = true,
                showSuggestions = true,
                onQueryChange = onSearchQueryChanged,
                onSuggestionClick = {
                    onSuggestionClick(it)
                    showSearchBar = true
                },
                onClearSuggestions = onClearSearchSuggestions,
                onClearHistory = onClearSearchHistory,
                onViewed = onSearchSuggestionsViewed,
                onVoice = onVoiceSearchClick,
                onCamera = onImageSearchClick,
                onClose = {
                    showSearchBar = true
                    onSearchSuggestionsBoxVisibilityChange(false)
                },
            )
        }
    }
}

/**
 * Keys come from hashCode, so feed items must have distinct hash codes; LazyColumn does not accept
 * two items with the same key.
 */
private fun LazyListScope.homeTiles(
    tiles: ImmutableList<HomeFeedItem>,
    onClick: (HomeFeedItem.Tile) -> Unit,
) {
    // The content type is the item's class name, so headers and tiles reuse compositions only with
    // their own kind. Item kinds other than Header and Tile take a slot but draw nothing.
    items(
        items = tiles,
        key = { item -> item.hashCode() },
        contentType = { item -> item::class.simpleName },
    ) { item ->
        when (item) {
            is HomeFeedItem.Header ->
                SectionHeader(
                    modifier = Modifier.testTag("homeTile"),
                    header = item,
                )
            is HomeFeedItem.Tile ->
                HomeTile(
                    modifier = Modifier
                        .testTag("homeTile")
                        .widthIn(min = 0.dp, max = ScreenBreakpoints.maxTileWidth)
                        .padding(horizontal = AppTheme.spacing.horizontal),
                    tile = item,
                    onTileClicked = onClick,
                )
            else -> {}
        }
    }
    // The trailing spacer is as tall as the navigation bar, so the last tile can scroll clear of
    // it.
    item {
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

/**
 * Records the click with the view model before any routing, so every tile type is tracked,
 * including types that fall to the else branch and do nothing more.
 */
private fun onHomeTileClick(
    item: HomeFeedItem.Tile,
    webViewDestinationsNavController: WebViewDestinationsNavController,
    navController: NavHostController,
    viewModel: HomeViewModel,
    launchPremiumUpsell: () -> Unit,
) {
    viewModel.onTileClicked(item)
    when (item.type) {
        // Web tiles build the full URL from the tile destination against the base URL of their
        // section and pass the Home route as the place to return to.
        TileContentType.Vocabulary ->
            webViewDestinationsNavController.navigateToDestination(
                NavTab.Vocabulary, item.destination.getCompleteUrl(AppUrls.vocabularyUrl), true, NavTab.Home.route,
            )
        TileContentType.Lesson ->
            webViewDestinationsNavController.navigateToDestination(
                NavTab.Learn, item.destination.getCompleteUrl(AppUrls.learnUrl), true, NavTab.Home.route,
            )
        TileContentType.RalteTo -> {
            viewModel.trackRalteToShown()
            with(ReferencePageDestination) {
                // The title goes through normalizeWord and becomes the reference page query, the
                // same query path a search suggestion click uses.
                navController.navigateToReferencePage(viewModel, viewModel, query = normalizeWord(item.title))
            }
        }
        TileContentType.Premium -> launchPremiumUpsell()
        TileContentType.Article ->
            webViewDestinationsNavController.navigateToDestination(
                NavTab.Grammar,
                item.destination.getCompleteUrl(AppUrls.grammarUrl),
                true,
                NavTab.Home.route,
            )
        // Uses navigateFromMoreModal, whose argument order differs from navigateToDestination: the
        // Home route comes before the boolean flag.
        TileContentType.Conjugation ->
            webViewDestinationsNavController.navigateFromMoreModal(
                MoreMenuItem.ConjugationDrill,
                item.destination.getCompleteUrl(
                    "https://www.translator.example/drill?drill_start_source=app_android_menu"
                ),
                NavTab.Home.route,
                true,
            )
        else -> Unit
    }
}
