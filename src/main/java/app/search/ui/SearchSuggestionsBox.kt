/*
 * Renders a search bar with an optional animated back button, plus a scrollable list of
 * suggestions below it. The composable keeps the query in two pieces of local state: the plain
 * text and a TextFieldValue that also holds the cursor. Typing, picking a suggestion from the
 * input field, and tapping a list row all write both pieces before calling the caller's callbacks,
 * so the two stay in step. The list appears only while searchSuggestions is non-empty, and it
 * turns header entries into sticky headers and every other entry into a tappable row.
 */
package app.search.ui

import ui.theme.iconSpacing
import ui.theme.horizontalSpacing
import ui.theme.contentSpacing
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.textfx.IconButton
import search.suggestion.ui.SearchSuggestion2
import search.suggestion.ui.SearchSuggestionHeader
import search.suggestion.ui.searchSuggestionItem
import ui.theme.ThemeAccessor

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
public fun SearchSuggestionsBox(
    modifier: Modifier = Modifier,
    inputHeight: Float,
    initialQuery: String = "",
    searchSuggestions: ImmutableList<SearchSuggestion2>,
    maxLines: Int = 1,
    inputFieldScrollState: ScrollState,
    showBackIcon: Boolean,
    enabled: Boolean,
    backgroundColor: Long,
    onSearchQueryChanged: (query: String, updateFromSuggestion: Boolean) -> Unit,
    onSearchSuggestionClick: (String) -> Unit,
    onClearRecentSearchesClick: () -> Unit,
    onOpenLorleLinClick: () -> Unit,
    onOpenCameraClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // remember has no key, so initialQuery is read only on first composition; a later change to
    // that argument does not reset the text already shown.
    var queryText by remember { mutableStateOf(initialQuery) }
    // Seeded from queryText so the cursor starts at the end of the initial query, for example
    // after the third character for "cat".
    var searchFieldValue by remember { mutableStateOf(queryText.toFieldValue()) }
    /** UI State */
    val listState: LazyListState = rememberLazyListState()
    // Cursor moves or selection changes keep the same text, so they only update local state; the
    // caller is told (with true) only when the text itself differs, e.g. "ca" becoming "cat".
    val onSearchQueryValueChanged: (TextFieldValue) -> Unit = { newSearchQuery ->
        if (newSearchQuery.text != queryText) {
            onSearchQueryChanged(newSearchQuery.text, true)
        }
        searchFieldValue = newSearchQuery
        queryText = newSearchQuery.text
    }
    // Handed to the input field; unlike the list-row handlers below, it does not call
    // onSearchQueryChanged, only onSearchSuggestionClick.
    val onSearchSuggestionSelected: (String) -> Unit = {
        searchFieldValue = it.toFieldValue()
        queryText = it
        onSearchSuggestionClick(it)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = ThemeAccessor.dimensions.contentSpacing())
                .padding(start = 0.dp, top = 0.dp, end = ThemeAccessor.dimensions.horizontalSpacing(), bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Swaps between the back button and a plain spacer, animating the width so the input
            // field slides rather than jumps when showBackIcon flips.
            AnimatedContent(
                targetState = showBackIcon,
                transitionSpec = { expandHorizontally() togetherWith shrinkHorizontally() },
                label = "Search dialog nav icon animation"
            ) { shouldShowBackIcon ->
                if (shouldShowBackIcon) {
                    IconButton(
                        onClick = onBackClick,
                        modifier = Modifier
                            .padding(
                                start = ThemeAccessor.dimensions.contentSpacing(),
                                end = ThemeAccessor.dimensions.iconSpacing()
                            )
                            .size(40.dp),
                        content =  SearchComposables.toolbarIconLambda
                    )
                } else {
                    Spacer(Modifier.width(ThemeAccessor.dimensions.horizontalSpacing()))
                }
            }
            /** Input field */
           SearchSuggestionsInputField(searchFieldValue, maxLines, inputFieldScrollState, inputHeight, Color(backgroundColor), !enabled,
           onSearchQueryValueChanged, onSearchSuggestionSelected, onOpenLorleLinClick, onOpenCameraClick)
        }
        // Hidden entirely when the list is empty; the slide moves a third of the content height,
        // so a 300px list enters from 100px below and leaves the same way.
        AnimatedVisibility(
            visible = searchSuggestions.isNotEmpty(),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.contentSpacing()),
            enter = slideInVertically( initialOffsetY = { h -> h / 3 }),
            exit = slideOutVertically(targetOffsetY = { h -> h / 3 }),
        ) {
            /** Search Suggestions */
            BoxWithConstraints(Modifier.clipToBounds()) {
                // heightIn(max = maxHeight) caps the list at the space BoxWithConstraints
                // measured, so a long list scrolls inside that space instead of overflowing it;
                // clipToBounds on the box hides the slide animation outside its bounds.
                LazyColumn(
                    modifier = Modifier
                        .semantics(mergeDescendants = false) { testTagsAsResourceId = true }
                        .heightIn(max = maxHeight)
                        .animateContentSize(),
                    state = listState,
                    contentPadding = PaddingValues(
                        bottom = 16.dp,
                    ),
                ) {
                    // No keys are given, so rows are identified by position and listState keeps
                    // its scroll offset by index when the suggestions change.
                    searchSuggestions.forEach { searchSuggestion ->
                        when (searchSuggestion) {
                            is SearchSuggestion2.RecentSearchesHeader -> {
                                // Pinned to the top while the rows of its section scroll beneath
                                // it.
                                stickyHeader {
                                    SearchSuggestionHeader(onClearRecentSearchesClick = onClearRecentSearchesClick)
                                }
                            }

                            else -> {
                                item {
                                    // Local state is set before the callbacks, so the field
                                    // already shows the chosen text when the caller reacts; both
                                    // row actions report the query with false.
                                    val onUpdateClick = {
                                        searchFieldValue = searchSuggestion.text.toFieldValue()
                                        queryText = searchSuggestion.text
                                        onSearchSuggestionClick(searchSuggestion.text)
                                        onSearchQueryChanged(searchSuggestion.text, false)
                                    }
                                    // Fills the field like onUpdateClick but skips
                                    // onSearchSuggestionClick, so the caller sees only a query
                                    // change.
                                    val onFillClick = {
                                        searchFieldValue = searchSuggestion.text.toFieldValue()
                                        queryText = searchSuggestion.text
                                        onSearchQueryChanged(searchSuggestion.text, false)
                                    }
                                    // The "suggestionItem" tag becomes a resource id because the
                                    // list sets testTagsAsResourceId, which lets UI automation
                                    // find each row.
                                    searchSuggestionItem(
                                        Modifier
                                            .fillMaxWidth()
                                            .testTag("suggestionItem"),
                                        searchSuggestion,
                                        onUpdateClick,
                                        onFillClick,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Puts a collapsed cursor at the end of the text: "cat" gives TextRange(3) and the empty string
 * gives TextRange(0), so both branches equal length.
 */
private fun String.toFieldValue() = TextFieldValue(
    text = this,
    selection = TextRange(if (this.isEmpty()) 0 else length),
)
