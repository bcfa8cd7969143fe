/*
 * Builds the home screen's navigation host, with its bottom bar, its sheet destinations and the
 * routing of bar taps. AppContent gathers activity-level objects and view models and passes them
 * into HostContainer. Along the way it turns panel-visibility requests into the premium offer
 * route and turns connectivity into the isToolMode flag. HostContainer observes the back stack,
 * the web view's visibility and the menu state, and sizes the NavHost's bottom padding through
 * getBottomPadding. It sends each bar tap to navigateToTab or navigateToTool, or, when offline,
 * tracks the tap and calls onDone. Those two helpers either re-navigate inside the web view when
 * the requested route is already current, or navigate the controller with pop-up options toward
 * HomeRoute.
 */
package app.home.nav

import analytics2.AppUrls
import app.audio.AudioPlayerAnalytics
import app.bottomnavigation.BottomNavBar
import app.bottomnavigation.NavTab
import app.bottomnavigation.barHeight
import app.bottomnavigation.hidesBottomBar
import app.bottomnavigation.isHomeRoute
import app.bottomnavigation.isTabRoute
import app.bottomnavigation.screenEntry
import app.data.tables.thenIf
import app.menu.MenuStateStore
import app.more.modal.MoreMenuItem
import app.navigation.AudioModalRoute
import app.navigation.CheatSheetRoute
import app.navigation.ConjugationDrillRoute
import app.navigation.DictionaryRalteToRoute
import app.navigation.HomeRoute
import app.navigation.MainRoute
import app.navigation.NavCommand
import app.navigation.PremiumSinglePlanRoute
import app.navigation.PronunciationRoute
import app.navigation.ReferencePageDestination
import app.navigation.WritingCoachRoute
import app.navigation.navigateWithOptions
import app.navigation2.isBottomBarRoute
import app.navigation.navigateWithPopUp
import app.navigation.popUpToWithFlags
import app.navigation.singleTopPopUpTo
import app.premium.ads.PanelController
import app.textfx.ComposeLocalKeys
import app.textfx.LocalPanelSheetController
import app.textfx.PanelSheetController
import app.textfx.ScreenBreakpoints
import app.util.getBaseRoute
import app.util.hasBaseRoute
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navOptions
import cheatsheet.CheatSheetArgs
import navigator.WebViewNavigatorImpl
import app.analytics.AnalyticsTracker
import app.analytics.NavTapEvent
import destinations.ComposableDestinations
import modalsheet.ModalSheetNavigator as ScreenDestinations
import ui.theme.ThemeAccessor
import connectivity.InternetConnectionDetectionController
import webview.navigation.WebViewNavigator
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.AnalyticsServiceImpl
import app.navigation.NoInternetDestination
import app.premium.ads.AdsVisibilityViewModel
import app.premium.modal.PremiumModalArgs
import app.session.UserSession
import com.caltavik.caltavik.feature.audioplayer.AudioModalViewModel
import com.caltavik.caltavik.feature.home.HomeViewModel
import com.caltavik.caltavik.model.UserInfo
import connectivity.StorageHelperImpl
import modalsheet.ModalSheetNavigator
import notifications.NotificationsPreferences
import premium.PremiumStateAccessor
import traffic.TrafficTracker

/**
 * HomeActivity's content: the host with its bottom bar. What HomeActivity does not hand over comes
 * from the activity's view models (the tablet menu and Home's scroll state through HomeViewModel,
 * the audio player through AudioModalViewModel) and from what AppModule provides.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AppContent(
    navController: NavHostController,
    modalSheetNavigator: ModalSheetNavigator,
    isAdsEnabled: Boolean,
    userInfo: UserInfo,
    isSearchDialogVisible: Boolean,
    webViewDestinationsNavController: WebViewNavigator,
    userAccessor: UserSession,
    adsManager: AdsVisibilityViewModel,
    trafficUtil: TrafficTracker,
    notificationsPreferencesStorageManager: NotificationsPreferences,
    premiumStateAccessor: PremiumStateAccessor,
    panelSheetController: PanelSheetController,
) {
    val context = LocalContext.current
    // The one HomeViewModel instance is passed below both as navigatorImpl and as menuStateStore,
    // so tab scrolling and the More menu state share it.
    val homeViewModel = hiltViewModel<HomeViewModel>()
    // remember keeps a single StorageHelperImpl across recompositions. Its isConnected flow feeds
    // isToolMode here, and HostContainer hands the same controller's flow to the bottom bar as
    // well.
    val connectionController = remember { StorageHelperImpl(context) }
    val isConnected by connectionController.isConnected().collectAsStateWithLifecycle()
    // Every premium entry in this function leads here: panel requests, ad text clicks (whose file
    // name and screen are dropped) and the cheat-sheet fallback. Each opens the single-plan route
    // with CTA analytics forwarding turned off.
    val openPremiumOffer = {
        navController.navigateWithOptions(
            NavCommand.RouteBuilder(PremiumSinglePlanRoute.route)
                .withArguments(PremiumModalArgs(shouldForwardCtaAnalytics = false)).build()
        )
    }
    // Remembered so one tracker backs all the tap callbacks instead of a new one on each
    // recomposition.
    val analyticsTracker = remember { AnalyticsTracker(AnalyticsServiceImpl(context)) }
    // The premium panel that screens open (settings' Premium row, Home's and the entry's premium tiles) is the premium offer.
    val panelController = remember { PanelController() }
    val isPanelVisible by panelController.isVisible.collectAsStateWithLifecycle()
    // Keyed on the visibility value, so the effect runs on each change. Setting it back to false
    // after navigating means a later request flips the key again; left at true, a second request
    // would not restart the effect.
    LaunchedEffect(isPanelVisible) {
        if (isPanelVisible) {
            openPremiumOffer()
            panelController.setVisible(false)
        }
    }
    // Both controllers become readable by everything inside HostContainer, including the NavHost
    // destinations and the bottom bar.
    CompositionLocalProvider(LocalPanelSheetController provides panelSheetController, ComposeLocalKeys.localPanelController provides panelController) {
        // Several inputs are fixed here: labels are always shown, the search query is empty, and
        // the drawer and nav-start callbacks do nothing. The bar's visibility follows
        // isAdsEnabled.
        HostContainer(
            navController = navController,
            destinations = modalSheetNavigator,
            webViewNavigator = webViewDestinationsNavController,
            audioAnalytics = hiltViewModel<AudioModalViewModel>(),
            navigatorImpl = homeViewModel,
            connectionController = connectionController,
            analyticsTracker = analyticsTracker,
            menuStateStore = homeViewModel,
            showBottomBar = isAdsEnabled,
            // Offline, the web tabs and tools are only tracked and the no-internet dialog opens.
            isToolMode = isConnected,
            cheatSheetsEnabled = userInfo.isPremium || premiumStateAccessor.isPremium(),
            showNavLabels = true,
            isImeVisible = WindowInsets.isImeVisible,
            isFullscreen = isSearchDialogVisible,
            searchQuery = "",
            onDrawerOpen = {},
            onAdClick = { _, _ -> openPremiumOffer() },
            onNavStart = {},
            onDone = { navController.navigate(NoInternetDestination.route) },
            onTabSelected = { _, tab -> analyticsTracker.track(NavTapEvent(navTab = tab)) },
            onToolSelected = { _, tool -> analyticsTracker.track(NavTapEvent(navTab = NavTab.More, toolItem = tool)) },
            onDrawerClose = {},
            onFallback = openPremiumOffer,
        )
    }
}

/**
 * Lays out the NavHost, the bottom bar and the sheet destinations in one Box. It decides for each
 * bar tap whether it navigates or is only tracked before onDone.
 */
@Composable
private fun HostContainer(
    navController: NavHostController,
    destinations: ScreenDestinations,
    webViewNavigator: WebViewNavigator,
    audioAnalytics: AudioPlayerAnalytics,
    navigatorImpl: WebViewNavigatorImpl,
    connectionController: InternetConnectionDetectionController,
    analyticsTracker: AnalyticsTracker,
    menuStateStore: MenuStateStore,
    showBottomBar: Boolean,
    isToolMode: Boolean,
    cheatSheetsEnabled: Boolean,
    showNavLabels: Boolean,
    isImeVisible: Boolean,
    isFullscreen: Boolean,
    searchQuery: String,
    onDrawerOpen: () -> Unit,
    onAdClick: (fileName: String, screen: String) -> Unit,
    onNavStart: () -> Unit,
    onDone: () -> Unit,
    onTabSelected: (search: String?, tab: NavTab) -> Unit,
    onToolSelected: (search: String?, tool: MoreMenuItem) -> Unit,
    onDrawerClose: () -> Unit,
    onFallback: () -> Unit,
) {
    // Read as state, so each navigation recomposes the host. The padding, the navigation-bar inset
    // check and the ad-text lambda all follow the top entry.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val isWebViewVisibleRemember = webViewNavigator.visibilityState
        .collectAsStateWithLifecycle()
    val menuRemember = menuStateStore.menuState
        .collectAsStateWithLifecycle()
    val configuration = LocalConfiguration.current
    // Recomputed only when the configuration changes, for example on rotation, by comparing the
    // width in dp with the tablet breakpoint.
    val isTablet = remember(configuration) {
        configuration.screenWidthDp.dp >= ScreenBreakpoints.minTabletWidth
    }

    // Collects for as long as this composition lives and restarts only if the controller changes.
    // Each emitted playback event opens the audio modal route.
    LaunchedEffect(navController) {
        audioAnalytics.playbackEvents.collect {
            navController.navigateWithOptions(NavCommand.Builder(AudioModalRoute.route).build())
        }
    }

    // The top back-stack entry's destination drives only the navigation-bar inset. The padding
    // below uses screenEntry, a separate lookup on the controller.
    val destination = currentBackStackEntry?.destination
    val screenEntry = navController.screenEntry()
    // The system navigation-bar inset is skipped only on the premium single-plan route, so that
    // screen reaches the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeAccessor.colorScheme.background)
            .thenIf(
                condition = destination?.route != PremiumSinglePlanRoute.route,
                block = { navigationBarsPadding() }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // When the keyboard is up or the web view's visibility state is true, the bottom padding
        // drops to 0dp. Otherwise getBottomPadding picks the space kept free for the bar.
        NavHost(
            navController = navController,
            startDestination = MainRoute.route,
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = getBottomPadding(
                        destination = screenEntry?.destination,
                        showBottomBar = showBottomBar,
                        isTablet = isTablet,
                        containsSearch = screenEntry?.isBottomBarRoute() == true,
                        isImePresent = isImeVisible || isWebViewVisibleRemember.value
                    )
                )
        ) {
            // The graph gets the web view navigator so its destinations and the tab helpers here
            // act on the same web view.
            addMainGraph(navController, webViewNavigator)
        }

        // Show bottom navigation bar
        BottomNavBar(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            isConnected = connectionController.isConnected(),
            showNavLabels = showNavLabels,
            isWebViewLoading = isWebViewVisibleRemember.value,
            isImeVisible = isImeVisible,
            menuTypeState = menuRemember.value,
            onItemSelect = { search, tab ->
                onNavStart()
                if (isToolMode || tab == NavTab.More || tab == NavTab.Home) {
                    // More is not reported through onTabSelected. navigateToTab has no case for
                    // More either, so a More tap performs no navigation or tracking on this path.
                    if (tab != NavTab.More)
                        onTabSelected(search, tab)
                    // Reached online for any tab, and offline only for Home and More.
                    navigateToTab(
                        navController = navController,
                        webViewNavigator = webViewNavigator,
                        navigatorImpl = navigatorImpl,
                        tab = tab
                    )
                } else {
                    // Offline taps on the other tabs end here. The same NavTapEvent that
                    // onTabSelected would send is tracked, so each tap is counted once either way.
                    analyticsTracker.track(
                        NavTapEvent(navTab = tab)
                    )
                    // In AppContent this opens the no-internet route.
                    onDone()
                }
            },
            onToolSelect = { search, tool ->
                onNavStart()
                if (isToolMode || tool != MoreMenuItem.ConjugationDrill) {
                    // Tracks the tap before any navigation, so a tool that navigateToTool ignores
                    // is still counted.
                    onToolSelected(search, tool)
                    // onItemSelected drops the item and just calls onDone, which AppContent uses
                    // for the no-internet route.
                    navigateToTool(
                        navController = navController,
                        webViewNavigator = webViewNavigator,
                        item = tool,
                        cheatSheetsEnabled = cheatSheetsEnabled,
                        isToolMode = isToolMode,
                        onFallback = onFallback,
                        onItemSelected = { onDone() }
                    )
                } else {
                    // Offline, only ConjugationDrill comes here. Other tools still reach
                    // navigateToTool with isToolMode false and decide there.
                    analyticsTracker.track(
                        NavTapEvent(navTab = NavTab.More, toolItem = tool)
                    )
                    onDone()
                }

            },
            navController = navController,
            onAdTextClick = remember(currentBackStackEntry, onAdClick) {
                { fileName: String ->
                    val route = currentBackStackEntry?.destination.getBaseRoute()
                    // Maps the base route to a screen label. For example, on PronunciationRoute a
                    // click reports (fileName, "Pronunciation").
                    val screenName = when (route) {
                        HomeRoute.route -> "Home"
                        ReferencePageDestination.route -> "Translation"
                        DictionaryRalteToRoute.route -> "Word of the Day"
                        PronunciationRoute.route -> "Pronunciation"
                        else -> null
                    }
                    // On any route not listed the name is null and the click is dropped.
                    screenName?.let {
                        onAdClick(fileName, screenName)
                    }
                }
            },
            visible = showBottomBar,
            isFullscreen = isFullscreen,
            searchQuery = searchQuery,
            onDrawerOpen = onDrawerOpen,
            onDrawerClose = onDrawerClose,
            onMoreMenuDismiss = menuStateStore::hideMenu,
            onMoreMenuOpen = menuStateStore::setMenuType
        )

        // Drawn last in the Box, so sheet destinations render above both the NavHost and the bar.
        ComposableDestinations.Content(destinations = destinations)

    }
}

/**
 * Routes a More-menu tool. If its route is already current, the web view is re-navigated;
 * otherwise the controller navigates with pop-up options toward HomeRoute.
 */
private fun navigateToTool(
    navController: NavHostController,
    webViewNavigator: WebViewNavigator,
    item: MoreMenuItem,
    cheatSheetsEnabled: Boolean,
    isToolMode: Boolean,
    onFallback: () -> Unit,
    onItemSelected: (MoreMenuItem) -> Unit
) {
    when (item) {
        // When already on the drill, the web view handles the re-tap instead of pushing the same
        // route again.
        MoreMenuItem.ConjugationDrill -> {
            val currentDestinationRoute = navController.currentDestination?.route
            if (currentDestinationRoute == ConjugationDrillRoute.route) {
                webViewNavigator.navigateToMoreItem(MoreMenuItem.ConjugationDrill)
            } else {
                navController.navigate(
                    ConjugationDrillRoute.route,
                    navOptions {
                        singleTopPopUpTo(popUpToRoute = HomeRoute.route)
                    })
            }
        }

        // Unlike the other tools, there is no current-route check, so a re-tap navigates again
        // through the single-top options.
        MoreMenuItem.RalteTo -> {
            navController.navigate(
                route = DictionaryRalteToRoute.route,
                navOptions {
                    singleTopPopUpTo(popUpToRoute = HomeRoute.route)
                }
            )
        }

        MoreMenuItem.Pronunciation -> {
            val currentDestinationRoute = navController.currentDestination?.route
            if (currentDestinationRoute == PronunciationRoute.route) {
                webViewNavigator.navigateToMoreItem(MoreMenuItem.Pronunciation)
            } else {
                // Outside tool mode Pronunciation and WritingCoach don't navigate; onItemSelected
                // only calls onDone, as onToolSelected has tracked the tap.
                if (isToolMode) {
                    // Loads the tool's URL from the More modal, popping back to HomeRoute and
                    // clearing web history before the next load.
                    webViewNavigator.navigateFromMoreModal(
                        moreModalItem = MoreMenuItem.Pronunciation,
                        url = AppUrls.pronunciationUrl,
                        popUpToRoute = HomeRoute.route,
                        clearHistoryBeforeNextLoad = true
                    )
                } else {
                    onItemSelected(MoreMenuItem.Pronunciation)
                }
            }
        }

        // Gated only by cheatSheetsEnabled (premium from userInfo or the accessor), not by
        // isToolMode.
        MoreMenuItem.CheatSheets -> {
            if (cheatSheetsEnabled) {
                navController.navigateWithPopUp(
                    NavCommand.Builder(CheatSheetRoute.route)
                        .withArguments(
                            CheatSheetArgs(
                                isReplacingPlan = false
                            )
                        )
                        .build()
                )
            } else {
                // In AppContent the fallback opens the premium single-plan offer.
                onFallback()
            }
        }

        // Follows the same three-way choice as Pronunciation: re-tap in the web view, online load
        // from the modal, or onItemSelected offline.
        MoreMenuItem.WritingCoach -> {
            val currentDestinationRoute = navController.currentDestination?.route
            if (currentDestinationRoute == WritingCoachRoute.route) {
                webViewNavigator.navigateToMoreItem(MoreMenuItem.WritingCoach)
            } else {
                if (isToolMode) {
                    webViewNavigator.navigateFromMoreModal(
                        moreModalItem = MoreMenuItem.WritingCoach,
                        url = AppUrls.writingCoachUrl,
                        popUpToRoute = HomeRoute.route,
                        clearHistoryBeforeNextLoad = true
                    )
                } else {
                    onItemSelected(MoreMenuItem.WritingCoach)
                }
            }
        }

        else -> Unit
    }
}

/**
 * Routes a bottom-bar tab. Grammar, Vocabulary and Learn share one shape, Home has its own rules,
 * and other tabs, More included, do nothing.
 */
private fun navigateToTab(
    navController: NavHostController,
    webViewNavigator: WebViewNavigator,
    navigatorImpl: WebViewNavigatorImpl,
    tab: NavTab
) {
    when (tab) {
        NavTab.Grammar -> {
            val currentDestinationRoute = navController.currentDestination?.route
            // A re-tap of the current tab is passed to the web view rather than pushing the route
            // again.
            if (currentDestinationRoute == NavTab.Grammar.route) {
                webViewNavigator.navigateTo(NavTab.Grammar)
            } else {
                navController.navigate(
                    NavTab.Grammar.route,
                    navOptions {
                        singleTopPopUpTo(popUpToRoute = HomeRoute.route)
                    }
                )
            }
        }

        NavTab.Vocabulary -> {
            val currentDestinationRoute = navController.currentDestination?.route
            if (currentDestinationRoute == NavTab.Vocabulary.route) {
                webViewNavigator.navigateTo(NavTab.Vocabulary)
            } else {
                navController.navigate(
                    NavTab.Vocabulary.route,
                    navOptions {
                        singleTopPopUpTo(popUpToRoute = HomeRoute.route)
                    }
                )
            }

        }

        NavTab.Learn -> {
            val currentDestinationRoute = navController.currentDestination?.route
            if (currentDestinationRoute == NavTab.Learn.route) {
                webViewNavigator.navigateTo(NavTab.Learn)
            } else {
                navController.navigate(
                    NavTab.Learn.route,
                    navOptions {
                        singleTopPopUpTo(popUpToRoute = HomeRoute.route)
                    }
                )
            }
        }

        NavTab.Home -> {
            val currentDestinationRoute = navController.currentDestination?.route
            // Scrolls to top only when Home is current and navigatorImpl reports canGoBack. A Home
            // re-tap with canGoBack false falls through to navigate.
            if (currentDestinationRoute == NavTab.Home.route && navigatorImpl.canGoBack) {
                navigatorImpl.scrollToTop()
            } else {
                navController.navigate(
                    NavTab.Home.route,
                    navOptions {
                        // Away from Home, a cheat sheet and any home route, the pop goes to
                        // HomeRoute. Otherwise, for example on a re-tap of Home with canGoBack
                        // false, the pop goes to the Home tab route with its state saved and
                        // restored.
                        if (navController.currentDestination?.route != NavTab.Home.route &&
                            !navController.currentDestination.hasBaseRoute(CheatSheetRoute.route) &&
                            !navController.currentDestination.isHomeRoute()){
                            singleTopPopUpTo(popUpToRoute = HomeRoute.route)
                        } else {
                            popUpToWithFlags(
                                popUpToRoute = NavTab.Home.route,
                                shouldSaveState = true,
                                isRestoreState = true
                            )
                        }
                    }
                )
            }
        }

        else -> Unit
    }
}

/**
 * The cases are checked in order and the first match wins, so the keyboard check overrides
 * everything else.
 */
private fun getBottomPadding(
    destination: NavDestination?,
    showBottomBar: Boolean,
    isTablet: Boolean,
    containsSearch: Boolean = false,
    isImePresent: Boolean = false
): Dp = when {
    // Callers also pass true while the web view's visibility state is true, so the content then
    // uses the full height.
    isImePresent -> 0.dp

    // containsSearch is false unless passed (the host passes it for the entry page and the
    // translator, where the bar is drawn too), so every other non-tab route gets 0dp here.
    !destination.isTabRoute() && !containsSearch -> 0.dp

    // For example, on a tab route on a phone with the bar shown and not hidden, this gives 144dp.
    // With showBottomBar false it falls through to barHeight.
    showBottomBar && !destination.hidesBottomBar() -> if (isTablet) 184.dp else 144.dp

    else -> barHeight
}
