/*
 * Defines two ready-made composable lambdas. One is a 20 dp back-arrow icon tinted with the
 * theme's primary color. The other is a SearchSuggestionsBox holding one recent suggestion and one
 * match suggestion, with every callback doing nothing. Both read ThemeAccessor.colorScheme each
 * time they compose, so their colors follow the current theme.
 */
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
import androidx.compose.ui.graphics.toArgb
import search.suggestion.ui.SearchSuggestion2
import ui.theme.ThemeAccessor

object SearchComposables {

    val toolbarIconLambda: @Composable (() -> Unit) = {
        Icon(
            modifier = Modifier.size(20.dp),
            painter = painterResource(R.drawable.round_arrow_back_24),
            contentDescription = "Toolbar navigation button",
            tint = ThemeAccessor.colorScheme.primary
        )
    }

    /**
     * backgroundColor takes a Long, and toArgb().toLong() sign-extends the packed Int, so an
     * opaque color becomes negative. For example, opaque white 0xFFFFFFFF is Int -1 and Long -1.
     * rememberScrollState keeps the scroll position across recompositions.
     */
    val suggestionsBoxLambda: @Composable (() -> Unit) = {
        val colorScheme = ThemeAccessor.colorScheme

        SearchSuggestionsBox(
            modifier = Modifier.background(colorScheme.background),
            inputFieldScrollState = rememberScrollState(),
            searchSuggestions = persistentListOf(
                SearchSuggestion2.RecentSearchSuggestion("orillas"),
                SearchSuggestion2.SearchMatchSuggestion("Hola!")
            ),
            inputHeight = 24.0f,
            initialQuery = "",
            showBackIcon = false,
            enabled = true,
            backgroundColor = colorScheme.surface.toArgb().toLong(),
            onSearchQueryChanged = { _, _ -> },
            onSearchSuggestionClick = { },
            onClearRecentSearchesClick = {},
            onOpenLorleLinClick = {},
            onOpenCameraClick = {},
            onBackClick = {}
        )
    }
}
