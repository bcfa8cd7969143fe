/*
 * Builds the manage-account settings screen: a toolbar with a back action sits above a web view
 * container that opens at AppUrls.settingsUrl. While the screen is in composition it watches the
 * current lifecycle owner and asks the view model to refresh the account on pause. The observer is
 * added and removed inside one DisposableEffect, so it only lives as long as that owner stays the
 * same.
 */
package account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController

import analytics2.AppUrls

import app.toolbar.Toolbar

import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.settings.manageaccount.ManageAccountViewModel

import raldanix.HubWebViewContainer

import webview.navigation.WebViewNavigator

@Composable
fun ManageAccountScreenContainer(
    modifier: Modifier = Modifier,
    viewModel: ManageAccountViewModel,
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so if the owner changes, onDispose removes the old observer before
    // a new one is added to the new owner.
    DisposableEffect(lifecycleOwner) {
        // refresh the account whenever the lifecycle owner is paused
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                viewModel.refreshAccount()
            }
        }

        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        onDispose {
            // Removing the observer here stops a screen that has left composition from still
            // triggering refreshes on later pauses.
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    Column(
        modifier = modifier.systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back action pops the nav host's back stack, not the web view navigator's history.
        Toolbar(
            Modifier.padding(bottom = 1.dp),
            title = stringResource(R.string.settings_account_manage_profile),
            navigationIcon = R.drawable.ic_toolbar_back,
            onNavigationClick = { navHostController.navigateUp() }
        )

        // The container gets the same view model that is refreshed on pause, along with both
        // navigators.
        HubWebViewContainer(
            viewModel = viewModel,
            defaultUrl = AppUrls.settingsUrl,
            navHostController = navHostController,
            webViewDestinationsNavController = webViewDestinationsNavController,
        )
    }
}
