/*
 * Draws a full-width row with the recent-searches label on one side and a clear button on the
 * other. The clearing itself is left to the caller's onClearRecentSearchesClick.
 */
package search.suggestion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/** Heads the recent searches, with the action that clears them. */
@Composable
fun SearchSuggestionHeader(onClearRecentSearchesClick: () -> Unit) {
    // SpaceBetween pushes the label and the button to opposite edges, inside the theme's
    // horizontal padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ThemeAccessor.dimensions.horizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label uses the theme's small label style and its level-2 text color.
        Text(
            text = stringResource(R.string.search_recent_searches),
            style = ThemeAccessor.typography.labelSmall,
            color = ThemeAccessor.extendedColors.text.level2,
        )
        // The button only forwards the tap.
        TextButton(onClick = onClearRecentSearchesClick) {
            Text(text = stringResource(R.string.search_clear_recent_searches))
        }
    }
}
