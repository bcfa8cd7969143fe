/*
 * Overlays a navigation toolbar on web content, and the toolbar slides in only after a page load
 * has lasted about a second. One effect watches the web view's loading state and marks loading
 * finished, which hides the toolbar. A second effect, keyed on that flag, counts elapsed time in
 * 250 ms steps and sets the show flag at exactly 1000 ms when showLoading is true. The show flag
 * drives the animated toolbar and the back handler.
 */
package app.ui.webview

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.R
import app.toolbar.Toolbar
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebViewState
import kotlinx.coroutines.delay

@Composable
fun HubPageToolbarLoadingWrapper(
    webViewState: WebViewState,
    showLoading: Boolean = true,
    onNavigationClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // This starts true, so the timer runs from the first composition; nothing here sets it back to
    // true after a load finishes.
    val isLoading = remember { mutableStateOf(true) }
    val totalTime = remember { mutableLongStateOf(0) }
    val show = remember { mutableStateOf(false) }
    LaunchedEffect(webViewState.loadingState) {
        val loadingState = webViewState.loadingState
        // Loading counts as finished on Finished or when progress equals exactly 1.0f; this also
        // hides the toolbar.
        if (loadingState == LoadingState.Finished || (loadingState is LoadingState.Loading && loadingState.progress == 1.0f)) {
            show.value = false
            isLoading.value = false
        }
    }

    LaunchedEffect(isLoading.value) {

        if (!isLoading.value) {
            return@LaunchedEffect
        }

        delay(250L)
        // Count loading time in steps; show the toolbar once loading has lasted a second
        while (true) {
            totalTime.longValue += 250L
            val longTime = 1000L
            // The first pass adds 250 after a 250 ms delay, so the total reaches 1000 on the
            // fourth pass, about one second in; equality makes this fire once.
            if (totalTime.longValue == longTime && showLoading) {
                show.value = true
            }
            delay(250L)

        }
    }
    Box(Modifier) {
        content()

        AnimatedVisibility(
            show.value,
            Modifier,
            slideInVertically() + fadeIn(),

            fadeOut() + slideOutVertically(),
        ) {
            Toolbar(
                Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                navigationIcon = R.drawable.ic_hamburger_menu,
                onNavigationClick = onNavigationClick
            )
        }
    }
    // The empty handler consumes back presses while loading, the toolbar is hidden and showLoading
    // is true.
    BackHandler(enabled = !show.value && showLoading && isLoading.value) {
    }


}
