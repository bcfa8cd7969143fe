/*
 * Keeps ready-made lazy-list item bodies for the loading and error states, so a list can show
 * either state as an ordinary item.
 */
package app.examples.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor

object ExamplesPageComposables {
    /**
     * The LazyItemScope receiver lets this lambda be passed straight to a lazy list's item
     * content, padded horizontally by the theme and vertically by 54.dp.
     */
    val examplesPlaceholderItem: @Composable LazyItemScope.() -> Unit =
        {
            examplesLoading(
                modifier =
                    Modifier.padding(
                        horizontal = ThemeAccessor.dimensions.contentPadding,
                        vertical = 54.dp
                    )
            )
        }

    val examplesErrorItem: @Composable LazyItemScope.() -> Unit =
        {
            ExamplesError(modifier = Modifier.padding(ThemeAccessor.dimensions.contentPadding))
        }
}
