/*
 * Builds the app's main navigation subgraph, keyed by MainRoute.route, on a NavGraphBuilder. It
 * registers screen destinations, one dialog destination and several destination sets added by
 * helper extensions. Every destination shares the same NavHostController and WebViewNavigator, so
 * any screen can move anywhere in the host and open web content. Screens with a view model get it
 * from hiltViewModel, scoped to their own back stack entry. Route arguments are read back from
 * that entry through the matching Args helper.
 */
package app.home.nav

import androidx.activity.compose.BackHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.audioplayer.ui.AudioPlayerRoute
import app.bottomnavigation.NavTab
import app.conjugation.ConjugationDrillScreenContainer
import app.learn.ui.LearnScreenContainer
import app.nav.settings.addSettingsDestinations
import app.navigation.AudioModalRoute
import app.navigation.CheatSheetRoute
import app.navigation.ConjugationDrillRoute
import app.navigation.DictionaryRalteToRoute
import app.navigation.ExploreDestination
import app.navigation.NorsaBexRoute
import app.navigation.MainRoute
import app.navigation.NavCommand
import app.navigation.PdfViewerRoute
import app.navigation.PremiumSinglePlanRoute
import app.navigation.PronunciationRoute
import app.navigation.WritingCoachRoute
import app.navigation.navigateWithPopUp
import app.navigation2.NavTransitions
import app.premium.modal.PremiumModalArgs
import app.pronunciation.PronunciationScreenContainer
import app.ralteto.ui.RalteToScreen
import app.ralteto.ui.ralteToEnableNotificationsRoute
import app.redirect.appSelectionRoute
import apprating.addRemindLaterRoute
import apprating.requestAppRatingRoute
import extra.registerExtraGraph
import cheatsheet.CheatSheetArgs
import cheatsheet.CheatSheetScreen
import cheatsheet.PdfViewerScreen
import cheatsheet.PdfViewerArgs
import com.caltavik.caltavik.feature.audioplayer.AudioModalViewModel
import com.caltavik.caltavik.feature.grammar.GrammarViewModel
import com.caltavik.caltavik.feature.learn.LearnViewModel
import com.caltavik.caltavik.feature.more.conjugation.ConjugationDrillViewModel
import com.caltavik.caltavik.feature.more.pronunciation.PronunciationViewModel
import com.caltavik.caltavik.feature.more.wotd.RalteToViewModel
import com.caltavik.caltavik.feature.more.writingcoach.WritingCoachViewModel
import com.caltavik.caltavik.feature.vocabulary.VocabViewModel
import com.caltavik.caltavik.norsabex.NorsaBexViewModel
import androidx.navigation.compose.dialog
import feature.home.navigation.addExploreGraph
import grammar.ui.GrammarScreenContainer
import norsabex.webview.NorsaBexScreenContainer
import vocabulary.VocabularyScreenContainer
import webview.navigation.WebViewNavigator
import writingcoach.WritingCoachScreenContainer

/**
 * Called while the NavHost graph is built. Both controllers are captured by the destination
 * lambdas and used later, when screens navigate, not during registration.
 */
fun NavGraphBuilder.addMainGraph(
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator
) {
    // Pop transitions fall back to the forward ones when NavTransitions returns null. Going back
    // then animates like going forward instead of having no animation. The start destination must
    // match a route registered inside this block, or the navigation library rejects the graph when
    // it is built.
    navigation(
        startDestination = ExploreDestination.route,
        route = MainRoute.route,
        enterTransition = { NavTransitions.enterTransition(this) },
        exitTransition = { NavTransitions.exitTransition(this) },
        popEnterTransition = { NavTransitions.popEnterTransition(this) ?: NavTransitions.enterTransition(this) },
        popExitTransition = { NavTransitions.popExitTransition(this) ?: NavTransitions.exitTransition(this) },
    ) {
        // Helper extensions add their destinations to this nested graph in place, so those routes
        // share its transitions and parent route.
        addExploreGraph(navHostController, webViewDestinationsNavController)

        addSettingsDestinations(navHostController, webViewDestinationsNavController)

        // Each hiltViewModel call here is scoped to this destination's back stack entry. A
        // LearnViewModel survives recomposition and lives until the entry is popped.
        composable(NavTab.Learn.route) {
            LearnScreenContainer(
                viewModel = hiltViewModel<LearnViewModel>(),
                navHostController = navHostController,
                webViewDestinationsNavController = webViewDestinationsNavController
            )
        }
        composable(NavTab.Vocabulary.route) {
            VocabularyScreenContainer(
                viewModel = hiltViewModel<VocabViewModel>(),
                navHostController = navHostController,
                webViewDestinationsNavController = webViewDestinationsNavController
            )
        }

        // The Grammar, Writing Coach and Pronunciation containers take the controller as
        // navController rather than navHostController. Only the parameter name differs; the same
        // controller is passed.
        composable(NavTab.Grammar.route) {
            GrammarScreenContainer(
                viewModel = hiltViewModel<GrammarViewModel>(),
                navController = navHostController,
                webViewDestinationsNavController = webViewDestinationsNavController
            )
        }
        composable(ConjugationDrillRoute.route) {
            ConjugationDrillScreenContainer(
                viewModel = hiltViewModel<ConjugationDrillViewModel>(),
                navHostController = navHostController,
                webViewDestinationsNavController = webViewDestinationsNavController
            )
        }
        composable(WritingCoachRoute.route) {
            WritingCoachScreenContainer(
                viewModel = hiltViewModel<WritingCoachViewModel>(),
                navController = navHostController,
                webViewDestinationsNavController = webViewDestinationsNavController
            )
        }
        // This screen gets no WebViewNavigator, unlike the tab and drill screens above.
        composable(DictionaryRalteToRoute.route) {
            RalteToScreen(
                navController = navHostController,
                viewModel = hiltViewModel<RalteToViewModel>()
            )
            // Overrides the system back press. Instead of popping to whatever screen opened this
            // one, it always goes to Explore. The with block brings navigateToExplore, an
            // extension declared in ExploreDestination's scope, into reach.
            BackHandler {
                with(ExploreDestination) { navHostController.navigateToExplore() }
            }
        }

        // The route is registered with its parameter template, and CheatSheetArgs.typeMap declares
        // the argument types. CheatSheetArgs.fromEntry then rebuilds the displayed item from the
        // entry's arguments.
        composable(
            route = CheatSheetRoute.routeWithParams,
            arguments = CheatSheetArgs.typeMap()
        ) { backStackEntry ->
            CheatSheetScreen(
                displayItem = CheatSheetArgs.fromEntry(backStackEntry),
                onSyllableButtonClick = { fileName: String, folderName: String ->
                    navHostController.navigateWithPopUp(
                        command = NavCommand.Builder(PdfViewerRoute.route).withArguments(
                            PdfViewerArgs(fileName, folderName)
                        ).build(),
                        popUpToRoute = CheatSheetRoute.route
                    )
                }
            )
            // Same override as on the Ralte To screen: back from a cheat sheet lands on Explore,
            // not on the previous entry.
            BackHandler {
                with(ExploreDestination) { navHostController.navigateToExplore() }
            }
        }

        // A missing fileName or folderName becomes an empty string here, so PdfViewerScreen always
        // receives non-null names. Closing uses navigateUp, which returns to the entry below this
        // one.
        composable(
            route = PdfViewerRoute.routeWithParams,
            arguments = PdfViewerArgs.typeMap()
        ) { backStackEntry ->
            PdfViewerScreen(
                fileName = PdfViewerArgs.fileName(backStackEntry) ?: "",
                folderName = PdfViewerArgs.folderName(backStackEntry) ?: "",
                onCloseClicked = { navHostController.navigateUp() }
            )

        }
        // The argument definitions come from PremiumModalArgs, while the route comes from
        // PremiumSinglePlanRoute. getShouldForwardCtaAnalytics is an extension reached through the
        // with block on PremiumModalArgs.
        composable(
            route = PremiumSinglePlanRoute.routeWithParams,
            arguments = PremiumModalArgs.navArguments
        ) { backStackEntry ->
            app.premium.modal.PremiumSinglePlanContainer(
                shouldForwardCtaAnalytics = with(PremiumModalArgs) { backStackEntry.getShouldForwardCtaAnalytics() },
                onCloseClicked = {
                    navHostController.navigateUp()
                }
            )
        }

        composable(PronunciationRoute.route) {
            PronunciationScreenContainer(
                viewModel = hiltViewModel<PronunciationViewModel>(),
                navController = navHostController,
                webViewDestinationsNavController = webViewDestinationsNavController
            )
        }

        composable(NorsaBexRoute.route) {
            NorsaBexScreenContainer(
                viewModel = hiltViewModel<NorsaBexViewModel>(),
                navHostController = navHostController,
                webViewDestinationsNavController = webViewDestinationsNavController
            )
        }

        // A dialog destination is drawn in its own window over the current screen. The screen
        // beneath stays composed and on the back stack, and dismissing the dialog pops only this
        // entry.
        dialog(AudioModalRoute.route) {
            AudioPlayerRoute(
                hiltViewModel<AudioModalViewModel>(),
                navHostController,
            )
        }

        // These helpers receive only the NavHostController, so their destinations cannot open web
        // content through the WebViewNavigator. Each adds its routes into this same nested graph.
        registerExtraGraph(navHostController)

        // App-rating request and remind-later destinations are registered next to each other here.
        requestAppRatingRoute(navHostController)
        addRemindLaterRoute(navHostController)

        appSelectionRoute(navHostController)
        ralteToEnableNotificationsRoute(navHostController)

        // addPremiumGraph(navHostController) and registerAiRoute(navHostController) join when
        // those graphs exist (declared nowhere yet).
    }
}
