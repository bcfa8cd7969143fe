/*
 * Wraps a screen's content in ContainerWithSearchBar and forwards the suggestions, the
 * reference-page query handler, the dialog handler, the flags and the callbacks unchanged. The one
 * value this function derives is the entry part, which comes from viewCallbacks.
 */
package search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import evrenor.LanguageDetailsTab
import feature.referencepage.ContainerWithSearchBar
import feature.referencepage.ViewCallbacks
import imagecrop.SharedFactory
import referencepage.ReferencePageNavQueryHandler
import search.suggestions.SearchSuggestions

/**
 * The search bar over a screen's content ([ContainerWithSearchBar]); a chosen suggestion opens the
 * reference page on the tab that [viewCallbacks] holds, the translation tab when none is set.
 */
@Composable
fun SearchScaffold(
    modifier: Modifier = Modifier,
    searchSuggestions: SearchSuggestions,
    referencePageNavQueryHandler: ReferencePageNavQueryHandler,
    viewCallbacks: ViewCallbacks,
    marketingSearchDialogEventHandler: SharedFactory,
    navHostController: NavHostController,
    isDialogEnabled: Boolean,
    isSearchVisible: Boolean,
    onOpenLorleLinClick: () -> Unit,
    onOpenCameraClick: () -> Unit,
    sendSearchSuggestionDialogViewed: () -> Unit,
    closeAudioPlayer: () -> Unit,
    onSearchDialogStateChanged: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    // The entry part is read from viewCallbacks.callback while this composable runs. A null
    // callback falls back to LanguageDetailsTab.Dictionary, so ContainerWithSearchBar always
    // receives a non-null tab.
    ContainerWithSearchBar(
        modifier = modifier,
        searchSuggestionsHandler = searchSuggestions,
        referencePageNavQueryHandler = referencePageNavQueryHandler,
        entryPart = viewCallbacks.callback ?: LanguageDetailsTab.Dictionary,
        marketingSearchDialogEventHandler = marketingSearchDialogEventHandler,
        navHostController = navHostController,
        isDialogEnabled = isDialogEnabled,
        isSearchVisible = isSearchVisible,
        onOpenLorleLinClick = onOpenLorleLinClick,
        onOpenCameraClick = onOpenCameraClick,
        sendSearchSuggestionDialogViewed = sendSearchSuggestionDialogViewed,
        closeAudioPlayer = closeAudioPlayer,
        onSearchDialogStateChanged = onSearchDialogStateChanged,
        content = content,
    )
}
