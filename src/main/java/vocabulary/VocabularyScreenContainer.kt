/*
 * Hosts the vocabulary hub web view and adds lifecycle-driven behaviour around it. On entering
 * composition it logs a hub page view unless the saved orientation differs from the current one,
 * which marks a recreation after rotation. While the lifecycle owner is attached, each resume
 * schedules a delayed check that may send the user to app selection, and each pause asks the view
 * model to reset repairing.
 */
package vocabulary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import analytics2.AppUrls
import app.navigation.AppSelectionDestination
import app.textfx.ScreenBreakpoints
import com.caltavik.caltavik.feature.vocabulary.VocabViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import raldanix.HubWebViewContainer
import webview.navigation.WebViewNavigator

@Composable
fun VocabularyScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: VocabViewModel,
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    val isWideScreen =
        remember(configuration) {
            // Recomputed only when the configuration changes, so after a rotation the width is
            // compared with the medium breakpoint again before logHubPageView receives it.
            configuration.screenWidthDp.dp >= ScreenBreakpoints.mediumBreakpoint()
        }
    // Handle orientation change for logging hub page view
    var orientationState by rememberSaveable { mutableIntStateOf(configuration.orientation) }
    // Runs once per entry into composition; rememberSaveable keeps the old orientation across
    // recreation, so after a rotation the values differ, the state is updated and no view is
    // logged.
    LaunchedEffect(Unit) {
        if (orientationState != configuration.orientation) {
            // update our saved orientation because we detected a change
            orientationState = configuration.orientation
        } else {
            // if the orientation has not been updated log that the hub page was opened
            viewModel.logHubPageView(isWideScreen)
        }
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // The job runs in the composition's scope, so a pending check is cancelled if
                    // the composable leaves; each resume waits one second before asking
                    // shouldShowAppSelection.
                    coroutineScope.launch {
                        delay(1000)
                        if (viewModel.shouldShowAppSelection()) {
                            AppSelectionDestination.navigateToAppSelection(navHostController)
                            viewModel.dismissAppSelection()
                        }
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.resetRepairing()
                }

                else -> {
                    // do nothing
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer on dispose, or when lifecycleOwner changes and the effect
        // restarts, stops an old observer from acting on a lifecycle this screen no longer uses.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    HubWebViewContainer(
        modifier = modifier,
        viewModel = viewModel,
        defaultUrl = AppUrls.vocabularyUrl,
        navHostController = navHostController,
        webViewDestinationsNavController = webViewDestinationsNavController,
    )
}
