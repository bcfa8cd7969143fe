/*
 * Registers a nested navigation graph under LorleLinGraphRoute whose start and only destination is
 * LorleLinDestination, which renders LorleLinScreen.
 */
package lorlelin

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.navigation.LorleLinDestination
import app.navigation.LorleLinGraphRoute
import com.caltavik.caltavik.feature.lorlelin.LorleLinScreen
import com.caltavik.caltavik.feature.lorlelin.LorleLinViewModel

fun NavGraphBuilder.lorleLinGraph(navHostController: NavHostController) {
    navigation(
        startDestination = LorleLinDestination.route,
        route = LorleLinGraphRoute.route,
    ) {
        composable(route = LorleLinDestination.route) {
            // hiltViewModel scopes the view model to this back-stack entry, and the shared
            // controller is passed on so the screen can navigate.
            val viewModel: LorleLinViewModel = hiltViewModel()

            LorleLinScreen(viewModel, navHostController)
        }
    }
}
