/*
 * Shows the exercise web page under the hub toolbar. One web view state is created here and handed
 * to both the toolbar loading wrapper and the inner web view container, so both work on the same
 * page state.
 */
package norsabex.webview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.ui.webview.HubPageToolbarLoadingWrapper
import com.caltavik.caltavik.norsabex.NorsaBexViewModel
import raldanix.HubWebViewContainer
import webview.navigation.WebViewNavigator
import app.ui.webview.ComposeHelpers

/**
 * Shows the language exercise web view inside the hub toolbar wrapper, navigating up on back.
 */
@Composable
fun NorsaBexScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: NorsaBexViewModel,
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator
) {
    val webViewState = ComposeHelpers.rememberWebViewState()
    // The toolbar's navigation click pops the outer host controller, not the web view navigator,
    // so it leaves this whole screen.
    val onBack: () -> Unit = { navHostController.navigateUp() }

    HubPageToolbarLoadingWrapper(
        webViewState = webViewState,
        onNavigationClick = onBack,
    ) {
        // The caller's modifier is applied to this inner container, not to the toolbar wrapper.
        HubWebViewContainer(
            modifier = modifier,
            viewModel = viewModel,
            defaultUrl = "about:blank",
            navHostController = navHostController,
            webViewDestinationsNavController = webViewDestinationsNavController,
            webViewState = webViewState
        )
    }
}
