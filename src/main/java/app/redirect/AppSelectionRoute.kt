/*
 * Registers the app selection destination in the navigation graph. It shows AppSelectionDialog
 * inside a BottomSheetLayout, backed by an AppSelectionViewModel obtained through Hilt. Dismissing
 * the sheet pops back with navigateUp. The first button forwards its two strings to
 * trackLinkClick. The second button goes through setLanguage, and the sheet closes only from that
 * call's completion callback.
 */
package app.redirect

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.bottomsheet.BottomSheetLayout
import app.navigation.AppSelectionDestination
import com.caltavik.caltavik.feature.appselection.AppSelectionViewModel

fun NavGraphBuilder.appSelectionRoute(
    navHostController: NavHostController,
) {
    composable(route = AppSelectionDestination.route) {
        // hiltViewModel() scopes the view model to this destination's back stack entry, so it is
        // kept across recompositions of the sheet.
        val viewModel: AppSelectionViewModel = hiltViewModel()
        // Dismissing here only navigates up; unlike the second button, it never calls setLanguage
        // or enableHomeActions.
        BottomSheetLayout(
            onDismiss = {
                navHostController.navigateUp()
            },
        ) {
            // The second button sets "en" when language selection is enabled, otherwise "es". The
            // sheet closes only when setLanguage calls back, after home actions are enabled.
            AppSelectionDialog(
                isLanguageSelectionEnabled = viewModel.isLanguageSelectionEnabled,
                onFirstButtonClick = viewModel::trackLinkClick,
                onSecondButtonClick = {
                    viewModel.setLanguage(
                        if (viewModel.isLanguageSelectionEnabled) {
                            "en"
                        } else {
                            "es"
                        },
                        true,
                    ) {
                        viewModel.enableHomeActions()
                        navHostController.navigateUp()
                    }
                },
            )
        }
    }
}
