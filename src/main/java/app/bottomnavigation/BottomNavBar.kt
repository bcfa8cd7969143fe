/*
 * Finds which tab or More-menu tool the current navigation destination belongs to, by comparing
 * its base route, and draws the bottom bar from that. BottomNavBar reads the screen entry under
 * any floating windows and keeps the selected tab in remembered state. It stacks four layers in
 * one bottom-aligned Box, from back to front: the adhesion ad, the More menu's scrim, the menu
 * itself, and the row of tab items.
 */
package app.bottomnavigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.hilt.navigation.compose.hiltViewModel
import ads.AdBidder
import ads.randomDisplayString
import app.textfx.ScreenBreakpoints
import com.caltavik.caltavik.feature.HomeActivityViewModel
import com.caltavik.caltavik.model.ad.PremiumLabel
import com.caltavik.caltavik.model.ad.PremiumLabelPosition
import app.menu.BottomNavTab
import app.more.modal.MoreMenuItem
import app.more.modal.MoreModal
import app.navigation.HomeRoute
import app.navigation.PremiumSinglePlanRoute
import app.navigation2.isInMainFlow
import app.util.getBaseRoute
import kotlinx.coroutines.flow.StateFlow
import ui.theme.ThemeAccessor

/** The bar's own height: the host pads tab screens by 144dp (phone) / 184dp (tablet) with the 50dp / 90dp ad above it. */
val barHeight: Dp = 94.dp

/**
 * Compares the destination's base route with each NavTab's route and returns the first match, or
 * null when no tab has that route.
 */
fun NavDestination?.getTab(): NavTab? = getBaseRoute().let { route -> NavTab.values().firstOrNull { it.route == route } }

/**
 * The tool lookup works the same way but matches each MoreMenuItem's target, so a tool's screen
 * can also be found when no tab owns its route.
 */
fun NavDestination?.getTool(): MoreMenuItem? = getBaseRoute().let { route -> MoreMenuItem.entries.firstOrNull { it.target == route } }

fun NavDestination?.isHomeRoute(): Boolean = getBaseRoute() == HomeRoute.route

/** The screens the bar leads to: its tabs and the More menu's tools. */
fun NavDestination?.isTabRoute(): Boolean = getTab() != null || getTool() != null

/** The screen under the sheets and dialogs laid over it: the bar and the host's padding follow it. */
@Composable
fun NavHostController.screenEntry(): NavBackStackEntry? =
    currentBackStack.collectAsState().value.lastOrNull { it.destination !is FloatingWindow }

/** The full-screen premium offer covers the bar. */
fun NavDestination?.hidesBottomBar(): Boolean = getBaseRoute() == PremiumSinglePlanRoute.route

/**
 * The bottom bar: one item per NavTab, with the adhesion ad above it while [visible]; More opens the More menu over a scrim. A tap reports the
 * analytics name of the screen it leaves with the tab or tool to onItemSelect / onToolSelect.
 */
@Composable
fun BottomNavBar(
    modifier: Modifier,
    isConnected: StateFlow<Boolean>,
    showNavLabels: Boolean,
    isWebViewLoading: Boolean,
    isImeVisible: Boolean,
    menuTypeState: BottomNavTab,
    onItemSelect: (String?, NavTab) -> Unit,
    onToolSelect: (String?, MoreMenuItem) -> Unit,
    navController: NavHostController,
    onAdTextClick: (String) -> Unit,
    visible: Boolean,
    isFullscreen: Boolean,
    searchQuery: String,
    onDrawerOpen: () -> Unit,
    onDrawerClose: () -> Unit,
    onMoreMenuDismiss: () -> Unit,
    onMoreMenuOpen: (BottomNavTab) -> Unit,
) {
    // Skips dialogs and sheets (FloatingWindow destinations), so opening one over a tab keeps that
    // tab selected and the bar shown.
    val entry = navController.screenEntry()
    val destination = entry?.destination
    // Holds the selected tab's labelRes, not a position; the tab items compare against that value.
    val selectedIndex = remember(calculation = HomeTabState)
    val moreState = remember { mutableStateOf<NavTab?>(null) }
    val itemFontSize = remember { mutableFloatStateOf(12f) }
    val itemFontSizeState = remember { mutableStateOf<Float?>(null) }
    // Keyed on the destination, so selection follows navigation. A destination with no tab, such
    // as a tool's screen, leaves the last selected tab in place.
    LaunchedEffect(destination) {
        destination.getTab()?.let { selectedIndex.intValue = it.labelRes }
    }
    // The effect above is registered before this return, so selection still tracks navigation
    // while the bar is hidden. Anything remembered below this point, such as the label and the
    // bidder, is dropped while the bar is hidden and created again when it returns.
    if (isImeVisible || isFullscreen || entry?.isInMainFlow() != true) return
    val menuOpen = menuTypeState == BottomNavTab.More
    // Closing the More menu also closes the drawer, so the two callbacks always fire together.
    val dismissMenu = { onMoreMenuDismiss(); onDrawerClose() }
    val context = LocalContext.current
    // Compares the screen width in dp with the tablet breakpoint; the ad content receives the
    // result.
    val isTablet = LocalConfiguration.current.screenWidthDp.dp >= ScreenBreakpoints.minTabletWidth
    // The consent values and the Nimbus switch HomeActivity's view model keeps for this ad.
    val adsSettings = hiltViewModel<HomeActivityViewModel>()
    // Draws the random label text once per context, so recomposition does not change the text
    // shown.
    val premiumLabel = remember(context) { PremiumLabel(context.randomDisplayString(), PremiumLabelPosition.Bottom) }
    // One bidder for the bar's ad, kept across recompositions while the bar is shown.
    val bidder = remember { AdBidder() }
    Box(modifier = modifier) {
        val boxScope = this
        // The ad is animated in and out by visible, pinned to the bottom. AdLabelVisibility
        // returns content that is applied to this AnimatedVisibility scope.
        AnimatedVisibility(visible = visible, modifier = Modifier.align(Alignment.BottomCenter)) {
            AdLabelVisibility(
                boxScope, context, isTablet, adsSettings.isAdsEnabled, adsSettings.adsKey,
                { onAdTextClick(premiumLabel.label) }, premiumLabel, bidder, adsSettings::isFirebaseFeatureEnabled,
            )(this)
        }
        // Drawn after the ad and before the menu column, so it covers the ad but not the menu; a
        // tap on it runs dismissMenu.
        ScrimBox(onTap = dismissMenu, transparent = false)(menuOpen)
        // This is the last child of the Box, so the menu and the tab row draw above the scrim,
        // with the menu sitting directly on the row.
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            if (menuOpen) {
                // Receives the current destination's tool, so the tool whose screen is open is the
                // selected one.
                MoreModal(
                    selected = destination.getTool(),
                    showGrid = false,
                    onButtonClicked = DestinationSelected(onToolSelect, destination, dismissMenu, moreState),
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeAccessor.colorScheme.surface)
                    .padding(vertical = 8.dp),
            ) {
                // Rebuilt on each recomposition of the row and shared by every tab item. It
                // carries the current destination and menu type, so a tap always reports the
                // screen being left.
                val onTabSelected = RouteSelected(
                    track = onItemSelect,
                    destination = destination,
                    bottomTab = menuTypeState,
                    onNavigate = dismissMenu,
                    onMoreTabChange = onMoreMenuOpen,
                    onMoreTabChanged = onDrawerOpen,
                    selectedIndex = selectedIndex,
                )
                // While the menu is open, only More shows as selected. Otherwise the tab whose
                // labelRes equals the stored value is selected; on a tool's screen with the menu
                // closed, that is the last tab reached.
                NavTab.values().forEach { tab ->
                    val selected = if (menuOpen) tab == NavTab.More else selectedIndex.intValue == tab.labelRes
                    // Equal weights give each tab the same width; the test tag is "navTab_" plus
                    // the enum name, for example navTab_More.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .testTag("navTab_" + tab.name)
                            .clickable(onClick = NavItemClick(selected, tab, onTabSelected, moreState)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Every item gets the same base size of 12 and the same two font-size
                        // states. A size one item reports through the callback is stored in
                        // itemFontSizeState, which all items read.
                        BottomNavItemContent(
                            selected, tab, 12f, itemFontSize, { itemFontSizeState.value = it }, itemFontSizeState,
                        )()
                    }
                }
            }
        }
    }
}
