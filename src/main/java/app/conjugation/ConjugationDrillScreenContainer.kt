/*
 * Hosts the conjugation drill web page inside a toolbar wrapper that shows loading state and
 * navigates up on its back action. On entering composition it tracks a drill opening, unless a
 * saved orientation shows the entry came from a rotation. While composed, a lifecycle observer
 * clears the view model's repairing state on pause and, one second after each resume, sends the
 * user to app selection when the view model asks for it.
 */
package app.conjugation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import analytics2.AppUrls
import app.navigation.AppSelectionDestination
import app.textfx.ScreenBreakpoints
import app.ui.webview.ComposeHelpers
import app.ui.webview.HubPageToolbarLoadingWrapper
import raldanix.HubWebViewContainer
import webview.navigation.WebViewNavigator
import com.caltavik.caltavik.feature.more.conjugation.ConjugationDrillViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ConjugationDrillScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: ConjugationDrillViewModel,
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val webViewState = ComposeHelpers.rememberWebViewState()
    val visibilityState =
        webViewDestinationsNavController.visibilityState
            .collectAsStateWithLifecycle()
    val configuration = LocalConfiguration.current
    // Recomputed only when the configuration object changes, such as after a rotation.
    val isWideScreen = remember(configuration) {
        configuration.screenWidthDp.dp >= ScreenBreakpoints.wideScreenMinWidth
    }
    val targetUrl = AppUrls.getWebUrl() + "/drill?drill_start_source=app_android_menu"

    // Saved across activity recreation, so after a rotation it still holds the previous
    // orientation, which is how the effect below recognises the change.
    var lastKnownOrientation by rememberSaveable { mutableIntStateOf(configuration.orientation) }

    LaunchedEffect(Unit) { // Runs once when the screen enters the composition
        val currentOrientation = configuration.orientation
        // On a first load the saved value was just initialised from the current configuration, so
        // both match and the opening is tracked.
        if (lastKnownOrientation != currentOrientation) {
            // This is a real orientation change. Just update our state and do nothing else.
            lastKnownOrientation = currentOrientation
        } else {
            // This is an initial load. Perform setup actions.
            viewModel.trackDrillOpened(isWideScreen)
        }
    }

    // Keyed on the lifecycle owner, so a new owner gets a fresh observer; onDispose removes it so
    // no callbacks arrive after the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // Launched in the composition's scope so the delay does not hold up the
                        // lifecycle callback, and cancelled if the screen leaves composition.
                        coroutineScope.launch {
                            resumeDrillSession(viewModel, navHostController)
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        viewModel.resetRepairing()
                    }
                    else -> Unit
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    HubPageToolbarLoadingWrapper(
        webViewState = webViewState,
        visibilityState.value,
        onNavigationClick = { navHostController.navigateUp() },
        content = {
            HubWebViewContainer(
                modifier = modifier,
                viewModel = viewModel,
                defaultUrl = targetUrl,
                navHostController = navHostController,
                webViewDestinationsNavController = webViewDestinationsNavController,
                webViewState = webViewState,
            )
        },
    )
}

private suspend fun resumeDrillSession(
    viewModel: ConjugationDrillViewModel,
    navHostController: NavHostController,
) {
    // Checks one second after resume; if the scope is cancelled before then, no navigation
    // happens.
    delay(1000)

    if (viewModel.shouldShowAppSelectionDialog()) {
        AppSelectionDestination.navigateToAppSelection(navHostController)
        viewModel.dismissAppSelectionDialog()
    }
}
