/*
 * Fills the space below topPadding with the background colour and hosts SearchSuggestionsBox,
 * passing the query and most callbacks through under the box's own names. For example, onVoice
 * becomes onOpenLorleLinClick and onClearHistory becomes onClearRecentSearchesClick. The box gets
 * suggestions only when showSuggestions is true, and then only the entries of items that are
 * SearchSuggestion2.
 */
package app.search.ui

import kotlinx.collections.immutable.ImmutableList
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import search.suggestion.ui.SearchSuggestion2
import ui.theme.ThemeAccessor

/**
 * The search screen over a page: the search box with its recent searches and suggestions. It tells
 * that it was viewed once when it opens; back closes it.
 */
@Composable
fun SearchSuggestionsDialog(
    modifier: Modifier = Modifier,
    query: String,
    items: ImmutableList<*>,
    topPadding: Dp,
    isDialogVisible: Boolean,
    autoFocus: Boolean,
    showSuggestions: Boolean,
    onQueryChange: (String, Boolean) -> Unit,
    onSuggestionClick: (String) -> Unit,
    onClearSuggestions: () -> Unit,
    onClearHistory: () -> Unit,
    onViewed: () -> Unit,
    onVoice: () -> Unit,
    onCamera: () -> Unit,
    onClose: () -> Unit,
) {
    // Keyed on Unit, so onViewed runs once when the dialog enters composition, not on each
    // recomposition with a new query. It runs again only if the dialog leaves composition and
    // comes back.
    LaunchedEffect(Unit) { onViewed() }
    BackHandler(onBack = onClose)
    Surface(
        modifier = modifier.fillMaxSize().padding(top = topPadding),
        color = ThemeAccessor.colorScheme.background,
    ) {
        SearchSuggestionsBox(
            inputHeight = 18f,
            initialQuery = query,
            searchSuggestions = if (showSuggestions) {
                // Entries of any other type are dropped, so items may hold a mix of types. A list
                // with no SearchSuggestion2 entries gives the box an empty list.
                items.filterIsInstance<SearchSuggestion2>().toImmutableList()
            } else {
                persistentListOf()
            },
            inputFieldScrollState = rememberScrollState(),
            showBackIcon = true,
            enabled = true,
            backgroundColor = ThemeAccessor.colorScheme.surface.toArgb().toLong(),
            onSearchQueryChanged = onQueryChange,
            onSearchSuggestionClick = onSuggestionClick,
            onClearRecentSearchesClick = onClearHistory,
            onOpenLorleLinClick = onVoice,
            onOpenCameraClick = onCamera,
            onBackClick = onClose,
        )
    }
}
