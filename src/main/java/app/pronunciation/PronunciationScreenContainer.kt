/*
 * Shows pronunciation practice. The shared hub effects get the view model's open-tracking and
 * app-selection-dialog callbacks, and the shared web-view container loads AppUrls.pronunciationUrl
 * as its default page.
 */
package app.pronunciation

import analytics2.AppUrls
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.caltavik.caltavik.feature.more.pronunciation.PronunciationViewModel
import raldanix.HubScreenEffects
import raldanix.HubWebViewContainer
import webview.navigation.WebViewNavigator

@Composable
fun PronunciationScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: PronunciationViewModel,
    navController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator,
) {
    HubScreenEffects(navController, viewModel::trackPronunciationOpened, viewModel::shouldShowAppSelectionDialog, viewModel::dismissAppSelectionDialog)
    // Gets the same view model as the effects above, so one instance backs both the effects and
    // the page.
    HubWebViewContainer(
        modifier = modifier,
        viewModel = viewModel,
        defaultUrl = AppUrls.pronunciationUrl,
        navHostController = navController,
        webViewDestinationsNavController = webViewDestinationsNavController,
    )
}
