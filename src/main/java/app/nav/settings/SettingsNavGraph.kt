/*
 * Registers the settings area's destinations on a navigation graph: a bottom-sheet profile modal,
 * the settings screen and its sub-screens, a developer password dialog and the developer menu. All
 * in-app moves go through navHostController. The one exception is the settings screen's
 * manage-account action, which is sent to webViewDestinationsNavController as an OpenUrl event.
 * Each screen gets its view model from hiltViewModel() inside its own destination lambda, so the
 * view model belongs to that back stack entry. The graph itself holds no state of its own.
 */
package app.nav.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import account.ManageAccountScreenContainer
import app.bottomsheet.BottomSheetLayout
import app.destination.addComposableDestination
import app.devmenu.DeveloperMenuPasswordContainer
import app.navigation.DeveloperMenuPasswordRoute
import app.navigation.DeveloperMenuRoute
import app.navigation.LegalRoute
import app.navigation.ManageAccountRoute
import app.navigation.NavCommand
import app.navigation.PremiumSettingsRoute
import app.navigation.ProfileModalRoute
import app.navigation.SettingsRoute
import app.navigation.RalteToSettingsRoute
import app.navigation.navigateWithOptions
import app.navigation.navigateWithPopUp
import app.premium.ui.PremiumSettingsContainer
import com.caltavik.caltavik.feature.profile.ProfileViewModel
import com.caltavik.caltavik.feature.settings.legal.LegalViewModel
import com.caltavik.caltavik.feature.settings.manageaccount.ManageAccountViewModel
import com.caltavik.caltavik.feature.settings.premium.PremiumSettingsViewModel
import com.caltavik.caltavik.feature.settings.ralteto.RalteToSettingsViewModel
import com.caltavik.caltavik.feature.settings.legal.LegalScreenContainer
import settings.screen.SettingsScreenContainer
import settings.ralteto.ui.RalteToSettingsScreenContainer
import ui.theme.ThemeAccessor
import webview.navigation.NavigationEvent
import webview.navigation.WebViewNavigator

/**
 * Both controllers are captured by the destination lambdas and are used only when the user acts,
 * not while the graph is being built.
 */
fun NavGraphBuilder.addSettingsDestinations(
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator
) {
    addComposableDestination(ProfileModalRoute.route) {
        val profileViewModel: ProfileViewModel = hiltViewModel()
        // LocalContext.current can only be read inside composition. It is read here and captured
        // so the sign-in click lambda has a context to pass to launchAuthentication.
        val context = LocalContext.current
        // Dismissing the sheet goes up one level. The sign-in and sign-out actions finish their
        // view model call first and then pop the modal, so the modal closes only after the work
        // has been started.
        BottomSheetLayout(onDismiss = navHostController::navigateUp) {
            ProfileModal(
                modifier = Modifier
                    .clip(ThemeAccessor.shapes.medium)
                    .background(ThemeAccessor.colorScheme.background)
                    .navigationBarsPadding(),
                userInfo = profileViewModel.getUserInfo(),
                shortGreeting = profileViewModel.isBuildConfigFlagSet(),
                onSettingsClicked = {
                    navHostController.navigateWithOptions(NavCommand.RouteBuilder(SettingsRoute.route).build())
                },
                onSignInClicked = {
                    profileViewModel.launchAuthentication(context)
                    navHostController.popBackStack()
                },
                onSignOutClicked = {
                    profileViewModel.logOut()
                    navHostController.popBackStack()
                }
            )
        }
    }
    // Ralte-to, premium and legal are each opened with navigateWithPopUp using SettingsRoute.route
    // as the second argument. Manage account is handled differently: its route string is wrapped
    // in NavigationEvent.OpenUrl and handed to the web-view navigator.
    composable(route = SettingsRoute.route) {
        SettingsScreenContainer(
            navHostController = navHostController,
            onManageAccountClicked = {
                webViewDestinationsNavController.navigate(NavigationEvent.OpenUrl(NavCommand.RouteBuilder(ManageAccountRoute.route).build()))
            },
            onRalteToClicked = {
                navHostController.navigateWithPopUp(
                    NavCommand.RouteBuilder(RalteToSettingsRoute.route).build(),
                    SettingsRoute.route
                )
            },
            onManageSubscriptionClicked = {
                navHostController.navigateWithPopUp(
                    NavCommand.RouteBuilder(PremiumSettingsRoute.route).build(),
                    SettingsRoute.route
                )
            },
            onLegalClicked = {
                navHostController.navigateWithPopUp(
                    NavCommand.RouteBuilder(LegalRoute.route).build(),
                    SettingsRoute.route
                )
            }
        )
    }
    // This composable destination is also registered under ManageAccountRoute. It receives both
    // controllers so the container can take either navigation path.
    composable(route = ManageAccountRoute.route) {
        val viewModel: ManageAccountViewModel = hiltViewModel()
        ManageAccountScreenContainer(
            viewModel = viewModel,
            navHostController = navHostController,
            webViewDestinationsNavController = webViewDestinationsNavController,
        )
    }
    // The ralte-to, premium and legal destinations share one shape: a view model from
    // hiltViewModel() plus a back action that calls navigateUp.
    composable(route = RalteToSettingsRoute.route) {
        val viewModel: RalteToSettingsViewModel = hiltViewModel()
        RalteToSettingsScreenContainer(
            viewModel = viewModel,
            onBackClick = { navHostController.navigateUp() }
        )
    }
    composable(route = PremiumSettingsRoute.route) {
        val viewModel: PremiumSettingsViewModel = hiltViewModel()
        PremiumSettingsContainer(
            model = viewModel,
            onBackClick = { navHostController.navigateUp() }
        )
    }
    composable(route = LegalRoute.route) {
        val viewModel: LegalViewModel = hiltViewModel()
        LegalScreenContainer(
            model = viewModel,
            onBackClick = { navHostController.navigateUp() }
        )
    }
    // usePlatformDefaultWidth = false stops the platform from applying its default dialog width,
    // so the password content can set its own size.
    dialog(
        DeveloperMenuPasswordRoute.route,
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // A correct password moves on to DeveloperMenuRoute through navigateWithOptions.
        // Dismissing the dialog only goes up one level and does not open the menu.
        DeveloperMenuPasswordContainer(
            onPasswordCorrect = {
                navHostController.navigateWithOptions(
                    NavCommand.RouteBuilder(DeveloperMenuRoute.route).build()
                )
            },
            onDismiss = { navHostController.navigateUp() }
        )
    }
    // Content captures nothing from this function.
    composable(route = DeveloperMenuRoute.route) {
        // Passes the destination's receiver scope and its back stack entry to
        // ProfileRouteSingletons.developerScreen, which builds the screen.
        ProfileRouteSingletons.developerScreen(this, it)
    }
}
