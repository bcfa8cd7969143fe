/*
 * Registers two navigation destinations that show the same premium feature marketing dialog: one
 * as a composable route inside a bottom sheet, and one as a dialog route. Each reads a translation
 * type and a trigger from its back stack entry and reports the trigger once to a Hilt view model.
 * The dialog is drawn only when a translation type is present. Its buttons either log the modal
 * and open the single-plan premium route, or ask the view model to launch search and then pop this
 * destination.
 */
package premium.marketing

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import app.bottomsheet.BottomSheetLayout
import app.navigation.NavCommand
import app.navigation.PremiumFeatureMarketingDestination
import app.navigation.PremiumFeatureMarketingRoute
import app.navigation.PremiumSinglePlanRoute
import app.navigation.navigateWithOptions
import app.premium.modal.PremiumModalArgs
import com.caltavik.caltavik.feature.premium.marketing.PremiumFeatureMarketingViewModel
import ui.theme.AppTheme

/**
 * Must be called inside a NavHost builder. The same controller handles both dismissal and forward
 * navigation for the two destinations.
 */
fun NavGraphBuilder.premiumFeatureMarketingRoute(navHostController: NavHostController) {
    composable(PremiumFeatureMarketingRoute.routeWithParams) {
        val viewModel = hiltViewModel<PremiumFeatureMarketingViewModel>()
        // remember keeps the parsed argument fixed across recompositions. A null result means no
        // dialog is drawn, but the tracking call below still runs with that null.
        val translationType = remember {
            MarketingArgs.run { it.readTranslationType() }
        }
        val triggerArg = remember {
            MarketingArgs.run { it.readTrigger() }
        }

        // Keyed on Unit, so the trigger is tracked once when this entry enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) {
            viewModel.trackWritingCoachTrigger(translationType, triggerArg)
        }

        // Dismissing the sheet itself pops back, just as the dialog's own dismiss button does.
        BottomSheetLayout(
            onDismiss = navHostController::navigateUp
        ) {
            // Medium corners here, while the dialog destination below uses large ones.
            val modifier = Modifier.clip(shape = AppTheme.shapes.medium)
            // Without a translation type the sheet opens empty, since nothing inside it is drawn.
            translationType?.let { translationType ->
                PremiumFeatureMarketingDialog(
                    modifier = modifier,
                    translationType = translationType,
                    isUpgrade = viewModel.isFreeTrialUnavailable(),
                    onStartTrialButtonClick = {
                        viewModel.trackMarketingModal(translationType)
                        navHostController.navigateWithOptions(
                            command = NavCommand.RouteBuilder(
                                PremiumSinglePlanRoute.route,
                            ).withArguments(
                                PremiumModalArgs(
                                    shouldForwardCtaAnalytics = false,
                                ),
                            ).build(),
                        )
                    },
                    onOpenTextSearchClick = {
                        viewModel.launchSearchDialog()
                        navHostController.navigateUp()
                    },
                    onDismissClick = navHostController::navigateUp,
                )
            }
        }
    }
    // Mirrors the composable route above, but the dialog window takes the place of the bottom
    // sheet. Any change to button behavior must be made in both blocks.
    dialog(PremiumFeatureMarketingDestination.routePattern) {
        val viewModel = hiltViewModel<PremiumFeatureMarketingViewModel>()
        val translationType = remember {
            MarketingArgs.run { it.readTranslationType() }
        }
        val triggerArg = remember {
            MarketingArgs.run { it.readTrigger() }
        }

        LaunchedEffect(Unit) {
            viewModel.trackWritingCoachTrigger(translationType, triggerArg)
        }

        val modifier = Modifier.clip(shape = AppTheme.shapes.large)
        // As above, launchSearchDialog runs before navigateUp, so the view model call happens
        // while this entry is still on the back stack.
        translationType?.let { translationType ->
            PremiumFeatureMarketingDialog(
                modifier = modifier,
                translationType = translationType,
                isUpgrade = viewModel.isFreeTrialUnavailable(),
                onStartTrialButtonClick = {
                    viewModel.trackMarketingModal(translationType)
                    navHostController.navigateWithOptions(
                        command = NavCommand.RouteBuilder(
                            PremiumSinglePlanRoute.route,
                        ).withArguments(
                            PremiumModalArgs(
                                shouldForwardCtaAnalytics = false,
                            ),
                        ).build(),
                    )
                },
                onOpenTextSearchClick = {
                    viewModel.launchSearchDialog()
                    navHostController.navigateUp()
                },
                onDismissClick = navHostController::navigateUp,
            )
        }
    }
}
