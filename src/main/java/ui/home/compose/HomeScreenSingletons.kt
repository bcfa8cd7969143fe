package ui.home.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.ThemeAccessor

/**
 * Holds composable lambdas as single shared instances, so each use passes the same object rather
 * than a new lambda.
 */
object HomeScreenSingletons {

    // Lazy list item that only adds vertical space from the theme dimensions
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(ThemeAccessor.getDimensions().spacerHeight))
    }
}
