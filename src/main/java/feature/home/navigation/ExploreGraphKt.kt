/*
 * Builds a nested navigation graph whose start destination is the Home tab. It registers home,
 * dictionary, three dialogs, premium marketing, a permissions rationale screen shown two ways and
 * a streaks modal. Every destination closes itself through navHostController.navigateUp. The
 * WebViewNavigator is handed to home, dictionary and the streaks modal so they can open web
 * content. Each lambda runs only when its destination is composed.
 */
package feature.home.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import androidx.navigation.compose.navigation
import app.bottomnavigation.NavTab
import app.bottomsheet.BottomSheetLayout
import app.navigation.ExploreDestination
import app.navigation.HomeRoute
import app.navigation.PermissionsRationaleDestination
import app.navigation.PermissionsRationaleRoute
import app.navigation.StreaksModalRoute
import app.nointernet.noInternetDialogRoute as addNoInternetDialog
import app.navigation.dialog.addInvalidDatabaseDialog
import app.navigation.dialog.addUnableToAccessPlayServicesDialog
import com.caltavik.caltavik.feature.streaks.StreaksViewModel
import navargs.dictionaryRoute
import androidx.navigation.compose.composable as composableDestination
import permissionsrationale.PermissionsRationaleArgs
import permissionsrationale.PermissionsRationaleScreen
import premium.marketing.premiumFeatureMarketingRoute
import streaks.ui.StreaksRoute
import ui.theme.ThemeAccessor
import webview.navigation.WebViewNavigator

fun NavGraphBuilder.addExploreGraph(
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator
) {
    // Navigating to ExploreDestination.route lands on NavTab.Home.route. That route must be
    // registered inside this block, which addHomeRoute does.
    navigation(startDestination = NavTab.Home.route, route = ExploreDestination.route) {
        addHomeRoute(navHostController, webViewDestinationsNavController)
        dictionaryRoute(navHostController, webViewDestinationsNavController)
        addNoInternetDialog(navHostController)
        addUnableToAccessPlayServicesDialog(navHostController)
        addInvalidDatabaseDialog(navHostController)
        premiumFeatureMarketingRoute(navHostController)

        // This shows the rationale as a bottom sheet with large corner shapes. If the arguments
        // can't be read from the back stack entry, the early return leaves the sheet empty rather
        // than failing. Dismissing the sheet and the screen's own navigation command both pop the
        // back stack.
        composableDestination(PermissionsRationaleRoute.routeWithParams) {
            BottomSheetLayout(onDismiss = navHostController::navigateUp) {
                PermissionsRationaleScreen(
                    modifier = Modifier.background(
                        ThemeAccessor.colorScheme.background,
                        ThemeAccessor.shapes.large
                    ),
                    navigationCommand = navHostController::navigateUp,
                    cameraSource = PermissionsRationaleArgs.fromBackStackEntry(it)
                        ?: return@BottomSheetLayout
                )
            }
        }

        // The same screen is registered again as a dialog under a separate route pattern, with
        // medium corner shapes. Missing arguments end the dialog lambda, so nothing is drawn
        // inside it.
        dialog(PermissionsRationaleDestination.routePattern) {
            PermissionsRationaleScreen(
                modifier = Modifier.background(
                    ThemeAccessor.colorScheme.background,
                    ThemeAccessor.shapes.medium
                ),
                navigationCommand = navHostController::navigateUp,
                cameraSource = PermissionsRationaleArgs.fromBackStackEntry(it)
                    ?: return@dialog
            )
        }

        // The streaks ViewModel is obtained through Hilt for this back stack entry, so it is
        // scoped to the modal.
        composableDestination(route = StreaksModalRoute.route) {
            BottomSheetLayout(onDismiss = navHostController::navigateUp) {
                StreaksRoute(
                    modifier = Modifier.fillMaxWidth(),
                    viewModel = hiltViewModel<StreaksViewModel>(),
                    onPracticeMethodClick = { practiceMethod ->
                        webViewDestinationsNavController.navigateFromPractice(
                            practiceMethod = practiceMethod,
                            clearHistoryBeforeNextLoad = true,
                            popUpToRoute = HomeRoute.route
                        )
                    }
                )
            }
        }
    }
}
