/*
 * Registers the Home tab destination, which addExploreGraph uses as the start of its nested graph.
 * The screen fills the available space with the theme background. It receives both the main
 * controller and the web view navigator, so it can move between app destinations and web content.
 */
package feature.home.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.bottomnavigation.NavTab
import com.caltavik.caltavik.feature.home.HomeViewModel
import com.caltavik.caltavik.feature.home.homeScreenContainer
import ui.theme.ThemeAccessor
import webview.navigation.WebViewNavigator

fun NavGraphBuilder.addHomeRoute(
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator
) {
    // The HomeViewModel is requested from Hilt in this destination's scope, so it lasts as long as
    // this entry stays on the back stack.
    composable(route = NavTab.Home.route) {
        homeScreenContainer(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeAccessor.colorScheme.background),
            viewModel = hiltViewModel<HomeViewModel>(),
            webViewDestinationsNavController = webViewDestinationsNavController,
            mainNavController = navHostController
        )
    }
}
