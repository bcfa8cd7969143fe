/*
 * SearchList renders one titled column of tappable strings, and TabletSearchLists puts two such
 * columns side by side in equal halves.
 */
package searchlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.SectionDivider
import ui.theme.ThemeAccessor

/** A titled list of searches; a tap searches for the item. Nothing is drawn for an empty list. */
@Composable
fun SearchList(
    modifier: Modifier = Modifier,
    title: String,
    items: List<String>,
    showDivider: Boolean,
    onItemClick: (String) -> Unit,
) {
    // An empty list returns before anything is drawn, so neither its title nor its divider
    // appears.
    if (items.isEmpty()) return
    Column(modifier.padding(top = ThemeAccessor.spacing.medium)) {
        Text(title, Modifier.padding(horizontal = ThemeAccessor.spacing.medium), style = ThemeAccessor.typography.titleMedium)
        // Each row spans the full width and is made clickable before it is padded, so the padding
        // is part of the tap area. A tap passes the item's own text.
        items.forEach { item ->
            Text(
                item,
                Modifier.fillMaxWidth().clickable { onItemClick(item) }
                    .padding(horizontal = ThemeAccessor.spacing.medium, vertical = ThemeAccessor.spacing.listItem),
            )
        }
        if (showDivider) SectionDivider()
    }
}

/** The recent and the suggested searches side by side, as tablets show them. */
@Composable
fun TabletSearchLists(
    modifier: Modifier = Modifier,
    recentSearches: List<String>,
    suggestedSearches: List<String>,
    onItemClick: (String) -> Unit,
) {
    Row(modifier) {
        // Both columns take weight 1f, which splits the width evenly, and both pass false for
        // showDivider. The first column shows recentSearches and the second shows
        // suggestedSearches, each under its own string resource.
        SearchList(Modifier.weight(1f), stringResource(2131952141), recentSearches, false, onItemClick)
        SearchList(Modifier.weight(1f), stringResource(2131952142), suggestedSearches, false, onItemClick)
    }
}
