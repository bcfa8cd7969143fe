/*
 * Holds two composable lambdas for the reference page search bar: a back icon for navigation and a
 * bar filled with sample values. As properties of an object, each lambda is created once and
 * reused on every access.
 */
package feature.referencepage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

internal object ReferencePageSearchBarSingletons {

    /**
     * The tint is read from the theme's primary color each time this is composed, so it follows
     * the current theme; the size stays 20 dp.
     */
    val navIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back_icon),
            contentDescription = "Toolbar navigation button",
            modifier = Modifier.size(20.dp),
            tint = ThemeAccessor.colorScheme.primary,
        )
    }

    // Search bar with sample text and no-op callbacks on the theme background
    val contentLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(ThemeAccessor.colorScheme.background),
            contentAlignment = Alignment.TopStart,
        ) {
            // Arguments are positional: sample text, 48f, the theme's level-2 text color, then
            // four empty lambdas, so every interaction is ignored.
            ReferencePageSearchBar(
                "Hola!",
                48f,
                ThemeAccessor.extendedColors.text.level2,
                {},
                {},
                {},
                {},
            )
        }
    }
}
