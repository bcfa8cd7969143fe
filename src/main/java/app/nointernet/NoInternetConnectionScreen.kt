/*
 * Fills the whole screen, keeps clear of the system bars, applies the theme's horizontal screen
 * padding and centres the shared error details inside.
 */
package app.nointernet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.home.ui.ErrorDetails
import ui.theme.ThemeAccessor

@Composable
fun NoInternetConnectionScreen(modifier: Modifier = Modifier) {
    // The caller's modifier starts the chain, so the size and padding added here come after
    // whatever it sets.
    Box(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(horizontal = ThemeAccessor.dimensions.screenPadding),
        contentAlignment = Alignment.Center
    ) {
        ErrorDetails()
    }
}
