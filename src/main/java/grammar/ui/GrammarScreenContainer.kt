/*
 * Shows the grammar guide. HubScreenEffects receives the nav controller and three view model
 * functions by reference. HubWebViewContainer then renders the web content, starting at
 * AppUrls.grammarUrl, with the same view model and both navigators.
 */
package grammar.ui

import analytics2.AppUrls
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.caltavik.caltavik.feature.grammar.GrammarViewModel
import raldanix.HubScreenEffects
import raldanix.HubWebViewContainer
import webview.navigation.WebViewNavigator

@Composable
fun GrammarScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: GrammarViewModel,
    navController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator,
) {
    HubScreenEffects(navController, viewModel::trackGrammarGuideView, viewModel::canShowAppSelection, viewModel::hideAppSelection)
    HubWebViewContainer(
        modifier = modifier,
        viewModel = viewModel,
        defaultUrl = AppUrls.grammarUrl,
        navHostController = navController,
        webViewDestinationsNavController = webViewDestinationsNavController,
    )
}
