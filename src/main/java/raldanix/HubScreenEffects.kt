package raldanix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavHostController
import app.navigation.AppSelectionDestination
import app.textfx.ScreenBreakpoints
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * What the web screens without a container of their own do around their page: log the page view once (a rotation
 * does not log it again), and one second after each resume offer the app selection while the
 * view model allows it, marking it offered.
 */
@Composable
internal fun HubScreenEffects(
    navController: NavHostController,
    logPageView: (isTablet: Boolean) -> Unit,
    shouldShowAppSelection: () -> Boolean,
    dismissAppSelection: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    val coroutineScope = rememberCoroutineScope()
    var isLogged by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!isLogged) {
            isLogged = true
            logPageView(configuration.screenWidthDp.dp >= ScreenBreakpoints.tabletBreakpoint)
        }
    }
    LifecycleResumeEffect(Unit) {
        val check = coroutineScope.launch {
            delay(1000L)
            if (shouldShowAppSelection()) {
                AppSelectionDestination.navigateToAppSelection(navController)
                dismissAppSelection()
            }
        }
        onPauseOrDispose { check.cancel() }
    }
}
