/*
 * Holds two composables for the suggestion row. One stacks a recent-search and a search-match
 * sample on the theme background with no-op callbacks. The other draws the small trailing icon
 * that searchSuggestionItem places inside its fill button.
 */
package search.suggestion.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

object SearchSuggestionComposables {

    @Composable
    fun listLambda() {
        // The column fills the width and stacks items from the top-start, so the rows appear in
        // call order.
        Column(
            modifier = Modifier
                .background(ThemeAccessor.colorScheme.background)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // These are fixed sample strings with empty callbacks, so tapping either row or its
            // trailing button has no effect.
            searchSuggestionItem(
                item = SearchSuggestion2.RecentSearchSuggestion("orillas"),
                onClick = { },
                onFillWithRecentSearch = { }
            )
            searchSuggestionItem(
                item = SearchSuggestion2.SearchMatchSuggestion("Hola!"),
                onClick = { },
                onFillWithRecentSearch = { }
            )
        }
    }

    @Composable
    fun iconLambda() {
        // This only draws a 16 dp tinted icon. The enclosing IconButton in searchSuggestionItem
        // gives it a 48 dp box and the click handler.
        Icon(
            painter = painterResource(id = R.drawable.content_paste_go),
            contentDescription = "Insert search query button",
            modifier = Modifier.size(16.dp),
            tint = ThemeAccessor.extendedColors.iconColors.primary
        )
    }
}
