/*
 * Shows the writing coach as a hub web page. HubScreenEffects connects the view model's page
 * tracking and app-selection prompt to the nav controller, then HubWebViewContainer opens
 * AppUrls.writingCoachUrl as its default page.
 */
package writingcoach

import analytics2.AppUrls
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.caltavik.caltavik.feature.more.writingcoach.WritingCoachViewModel
import raldanix.HubScreenEffects
import raldanix.HubWebViewContainer
import webview.navigation.WebViewNavigator

@Composable
fun WritingCoachScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: WritingCoachViewModel,
    navController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator,
) {
    // The view model's functions are passed as references, so the effects call them without
    // knowing the view-model type.
    HubScreenEffects(navController, viewModel::trackPageView, viewModel::shouldShowAppSelection, viewModel::dismissAppSelection)
    HubWebViewContainer(
        modifier = modifier,
        viewModel = viewModel,
        defaultUrl = AppUrls.writingCoachUrl,
        navHostController = navController,
        webViewDestinationsNavController = webViewDestinationsNavController,
    )
}
