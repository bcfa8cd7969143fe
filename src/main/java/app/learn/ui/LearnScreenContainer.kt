/*
 * Shows the learn screen as a web view container that opens on the learn URL, and adds screen-view
 * logging and lifecycle handling around it. On first entry it calls logScreenView, but not when
 * the composable is being re-entered after an orientation change. A lifecycle observer reacts to
 * resume by checking, after a short delay, whether to open the app-selection destination. It
 * reacts to stop by calling resetRepairing.
 */
package app.learn.ui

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
import com.caltavik.caltavik.feature.learn.LearnViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import raldanix.HubWebViewContainer
import webview.navigation.WebViewNavigator

@Composable
fun LearnScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: LearnViewModel,
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    // The tablet flag is recomputed only when the configuration changes, by comparing the screen
    // width in dp against the tablet breakpoint.
    val isTablet = remember(configuration) {
        configuration.screenWidthDp.dp >= ScreenBreakpoints.tabletBreakpoint
    }
    // rememberSaveable keeps this value across configuration changes, so after a rotation it still
    // holds the orientation from before it.
    var savedOrientation by rememberSaveable { mutableIntStateOf(configuration.orientation) }

    // An orientation change only updates the saved orientation; the screen view is not logged again.
    LaunchedEffect(Unit) {
        // Example: the saved value is portrait, and after rotating, the configuration reports
        // landscape, so the values differ and only the saved value is updated; on a fresh entry
        // both match and the view is logged.
        if (savedOrientation != configuration.orientation) {
            savedOrientation = configuration.orientation
        } else {
            viewModel.logScreenView(isTablet)
        }
    }

    // Keyed on the lifecycle owner, so if the owner changes, the old observer is removed and a new
    // one is registered.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // The scope comes from rememberCoroutineScope, so a pending check is cancelled
                    // if this composable leaves the composition.
                    coroutineScope.launch {
                        // The check waits one second after each resume before reading the dialog
                        // flag.
                        delay(1000L)
                        if (viewModel.shouldShowAppSelectionDialog()) {
                            AppSelectionDestination.navigateToAppSelection(
                                navHostController = navHostController
                            )
                            // The dialog is dismissed in the view model only after navigation to
                            // app selection has been requested.
                            viewModel.dismissAppSelectionDialog()
                        }
                    }
                }
                Lifecycle.Event.ON_STOP -> {
                    viewModel.resetRepairing()
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer on dispose stops lifecycle callbacks from reaching this screen
        // after it leaves the composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    HubWebViewContainer(
        modifier = modifier,
        viewModel = viewModel,
        defaultUrl = AppUrls.learnUrl,
        navHostController = navHostController,
        webViewDestinationsNavController = webViewDestinationsNavController
    )
}
