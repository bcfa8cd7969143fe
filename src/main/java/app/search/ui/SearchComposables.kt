package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import kotlinx.collections.immutable.persistentListOf
import search.suggestion.ui.SearchSuggestion
import ui.theme.ThemeAccessor

/**
 * Holds fixed sample content; every callback below does nothing.
 */
object SearchComposables {

    /**
     * The tint is read from the theme on each composition; the size is fixed at 20 dp.
     */
    val toolbarIconLambda: @Composable (() -> Unit) = {
        Icon(
            modifier = Modifier.size(20.dp),
            painter = painterResource(search.suggestion.R.drawable.round_arrow_back_24),
            contentDescription = "Toolbar navigation button",
            tint = ThemeAccessor.colorScheme.primary
        )
    }

    /**
     * Two fixed suggestions, one of each type. The scroll state is remembered across
     * recompositions, and all callbacks are no-ops.
     */
    val suggestionsBoxLambda: @Composable (() -> Unit) = {
        val colorScheme = ThemeAccessor.colorScheme

        SearchSuggestionsBox(
            modifier = Modifier.background(colorScheme.background),
            scrollState = rememberScrollState(),
            suggestions = persistentListOf(
                SearchSuggestion.TextSuggestion("orillas"),
                SearchSuggestion.MatchSuggestion("Hola!")
            ),
            suggestionRowHeight = 24.0f,
            textAlreadyCompleted = "",
            shouldShowFullSuggestion = false,
            useDarkText = true,
            thirdPartyLinkColor = ThemeAccessor
                .extendedColors
                .linkColors
                .thirdParty,
            onDeleteClick = { _, _ -> },
            onFillSuggestion = { },
            onAcceptSuggestion = {},
            onResetShouldShowFullSuggestion = {},
            onToggleOpenHistorySearchClick = {},
            onRevealHiddenSearchSuggestionsClick = {}
        )
    }
}
