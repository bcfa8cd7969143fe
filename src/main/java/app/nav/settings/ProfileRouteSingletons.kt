/*
 * Holds a composable navigation destination that hosts DeveloperMenuFragment in a full-screen
 * container padded for the system bars.
 */
package app.nav.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.devmenu.DeveloperMenuFragment
import app.textfx.FragmentContainer

object ProfileRouteSingletons {
    /**
     * Typed as an AnimatedContentScope extension that takes a NavBackStackEntry, which matches a
     * navigation destination's content lambda; the entry is unused.
     */
    val developerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        FragmentContainer(
            Modifier.fillMaxSize().systemBarsPadding()) { fragmentContainerViewId ->
            add(
                fragmentContainerViewId,
                DeveloperMenuFragment())
        }
    }
}
