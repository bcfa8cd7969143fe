/*
 * Wraps a screen's content under a search bar and overlays a search-suggestions dialog whose open
 * state is held locally. ContainerWithSearchBar collects the query and suggestion flows from the
 * SearchSuggestions handler, builds the open, close, query, suggestion and back actions, and
 * passes them to the private SearchContainer, which only does layout. The dialog opens through
 * openSearchDialog, either from the bar's search click or from a non-null event on the
 * SharedFactory's dialog event flow. Picking a suggestion records it and navigates to the
 * reference page, and back presses from the bar and the system share one handler.
 */
package feature.referencepage

import kotlinx.collections.immutable.ImmutableList
import search.suggestions.suggestions
import search.suggestions.searchQuery
import referencepage.ReferencePageNavQueryHandler
import evrenor.LanguageDetailsTab
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import app.search.ui.SearchSuggestionsDialog
import search.suggestions.SearchSuggestions
import kotlinx.coroutines.launch
import ui.theme.ThemeAccessor
import imagecrop.SharedFactory

@Composable
fun ContainerWithSearchBar(
    modifier: Modifier = Modifier,
    searchSuggestionsHandler: SearchSuggestions,
    referencePageNavQueryHandler: ReferencePageNavQueryHandler? = null,
    entryPart: LanguageDetailsTab,
    marketingSearchDialogEventHandler: SharedFactory,
    navHostController: NavHostController,
    isDialogEnabled: Boolean = false,
    isSearchVisible: Boolean,
    onOpenLorleLinClick: () -> Unit,
    onOpenCameraClick: () -> Unit,
    sendSearchSuggestionDialogViewed: () -> Unit,
    closeAudioPlayer: () -> Unit,
    onSearchDialogStateChanged: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    // -- State collection --
    val searchQuery by searchSuggestionsHandler.searchQuery.collectAsStateWithLifecycle()
    // Both flows are collected only while the lifecycle is at least started, so the UI keeps the
    // last values while stopped.
    val searchSuggestions by searchSuggestionsHandler.suggestions.collectAsStateWithLifecycle()

    // -- Local UI state --
    val isDialogOpen = remember { mutableStateOf(false) }
    // Scope tied to this composition, so a launch still pending from openSearchDialog is cancelled
    // when the container leaves the tree.
    val scope = rememberCoroutineScope()

    // -- Actions --
    val openSearchDialog = remember {
        {
            // The caller is told the dialog is opening before the flag flips, because the flag is
            // only set inside the launched coroutine.
            onSearchDialogStateChanged(true)
            scope.launch {
                isDialogOpen.value = true
                // searchQuery is a delegated state read, so it is read when the action runs, not
                // when it was remembered. For example, an empty query loads history, while "tree"
                // is submitted again so the dialog shows fresh suggestions.
                if (searchQuery.isEmpty()) {
                    searchSuggestionsHandler.loadSearchHistory()
                } else {
                    searchSuggestionsHandler.submitSearch(searchQuery, true)
                }
            }
        }
    }

    // -- Observe dialog state --
    val navResult by marketingSearchDialogEventHandler.searchDialogEvents().collectAsStateWithLifecycle(initialValue = null)

    // -- Auto open dialog if nav result --
    LaunchedEffect(navResult) {
        // navResult starts as null, so the effect's first run does nothing and only a later
        // non-null event opens the dialog.
        if (navResult != null) {
            openSearchDialog()
        }
    }

    // -- Derived state (keep raw reads local) --
    val currentSearchQuery = searchQuery
    val currentSuggestions = searchSuggestions
    // This local flag, not isDialogEnabled, decides whether the dialog is composed at all.
    val isDialogVisible = isDialogOpen.value
    // A fixed 40 dp, handed down as keyboardHeight and used by the search bar only as its raw
    // number.
    val keyboardOffsetPx = 40.dp
    // Read during composition, so the background follows theme changes on the next recomposition.
    val backgroundColor = ThemeAccessor.getColorScheme().surface

    // -- Callbacks --
    val onQueryChange = { newSearchQuery: String, submit: Boolean ->
        searchSuggestionsHandler.updateQuery(newSearchQuery)
        if (submit) {
            // Typing only updates the query; a search runs only when the dialog reports submit as
            // true.
            searchSuggestionsHandler.submitSearch(newSearchQuery, true)
        }
    }

    // The order matters: search state is reset before the chosen text is stored as the query,
    // saved to history and given to the nav handler. Navigation then opens the entryPart tab with
    // that query. isDialogOpen is not changed here; only onCloseSearch clears it.
    val onSuggestionClick = { suggestion: String ->
        onSearchDialogStateChanged(false)
        searchSuggestionsHandler.resetSearchState()
        searchSuggestionsHandler.updateQuery(suggestion)
        searchSuggestionsHandler.saveToSearchHistory(suggestion)
        referencePageNavQueryHandler?.setQuery(suggestion)
        with(ReferencePageDestination) {
            // The trailing Unit keeps this lambda a (String) -> Unit whatever this call returns.
            navHostController.navigateToReferencePage(
                queryHandler = referencePageNavQueryHandler,
                viewCallbacks = null,
                preselectedTab = entryPart,
                query = suggestion,
            )
        }
        Unit
    }

    // Clears both the caller's view and the local flag, which removes the dialog from composition.
    val onCloseSearch = {
        onSearchDialogStateChanged(false)
        isDialogOpen.value = false
    }

    // Audio is stopped first so playback does not continue after the page is left.
    val onBackPressed: () -> Unit = {
        closeAudioPlayer()
        navHostController.navigateUp()
    }

    // The caller's isDialogEnabled is passed on as the dialog's isDialogVisible, while the local
    // open flag becomes isSearchFocused.
    SearchContainer(
        modifier = modifier,
        query = currentSearchQuery,
        items = currentSuggestions,
        isDialogVisible = isDialogEnabled,
        isSearchFocused = isDialogVisible,
        keyboardHeight = keyboardOffsetPx,
        backgroundColor = backgroundColor,
        onSearchClick = { openSearchDialog() },
        showSuggestions = isSearchVisible,
        onQueryChange = onQueryChange,
        onSuggestionClick = onSuggestionClick,
        onClearSuggestions = { searchSuggestionsHandler.clearSearchSuggestionsList() },
        onClearHistory = { searchSuggestionsHandler.clearSearchHistory() },
        onVoice = onOpenLorleLinClick,
        onCamera = onOpenCameraClick,
        onDismiss = onCloseSearch,
        onBack = onBackPressed,
        onViewed = sendSearchSuggestionDialogViewed,
        content = content,
    )

    // Back press handling
    BackHandler {
        // Always enabled, so system back leaves the page even while the dialog is shown, the same
        // as the bar's back button.
        onBackPressed()
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SearchContainer(
    modifier: Modifier = Modifier,
    query: String,
    items: ImmutableList<*>,
    isDialogVisible: Boolean = false,
    isSearchFocused: Boolean,
    keyboardHeight: Dp,
    backgroundColor: Color,
    onSearchClick: () -> Unit,
    showSuggestions: Boolean,
    onQueryChange: (String, Boolean) -> Unit,
    onSuggestionClick: (String) -> Unit,
    onClearSuggestions: () -> Unit,
    onClearHistory: () -> Unit,
    onVoice: () -> Unit,
    onCamera: () -> Unit,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onViewed: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Box lets the dialog overlay the column instead of pushing it down.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        if (isSearchFocused) {
            // Declared before the column, so without zIndex(1f) it would be drawn beneath it.
            SearchSuggestionsDialog(
                modifier = Modifier.zIndex(1f),
                query = query,
                items = items,
                topPadding = 0.dp,
                isDialogVisible = isDialogVisible,
                autoFocus = false,
                showSuggestions = showSuggestions,
                onQueryChange = onQueryChange,
                onSuggestionClick = onSuggestionClick,
                onClearSuggestions = onClearSuggestions,
                onClearHistory = onClearHistory,
                onViewed = onViewed,
                onVoice = onVoice,
                onCamera = onCamera,
                onClose = onDismiss,
            )
        }

        // Exposes test tags as resource ids so UI automation can find views inside this column.
        Column(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            // Bar sits above the content; keyboardHeight.value passes 40 for the default offset.
            ReferencePageSearchBar(
                query,
                keyboardHeight.value,
                backgroundColor,
                onSearchClick,
                onBack,
                onVoice,
                onCamera,
            )
            // Caller content fills whatever height the bar leaves.
            content()
        }
    }
}
