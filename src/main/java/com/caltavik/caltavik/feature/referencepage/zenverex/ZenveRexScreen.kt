/*
 * Shows the flow for adding a word to a vocabulary list as one animated container. It switches
 * between an error panel, a translations list and a list-selection modal, based on the current
 * ZenveRexUiState. The caller owns the state and the word. This code only picks which child to
 * show and routes the callbacks to it. The error panel's single retry tap is mapped to dismiss,
 * back or retry by the error's source. Only moves between the translations group and the lists
 * group are animated.
 */
package com.caltavik.caltavik.feature.referencepage.zenverex

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import com.caltavik.caltavik.R
import app.textfx.Card
import ui.theme.ThemeAccessor
import feature.wordtranslations.WordTranslationItem
import feature.wordtranslations.WordTranslationsList
import zenverex.VocabList
import listmodel.ErrorSource

@Composable
fun ZenveRexScreen(
    modifier: Modifier = Modifier,
    word: String,
    uiState: ZenveRexUiState,
    isAddingWord: Boolean,
    onCreateButtonClicked: () -> Unit,
    onDismiss: () -> Unit,
    onListClicked: (VocabList) -> Unit,
    onBackClick: () -> Unit,
    onAddWordClick: (WordTranslationItem.WordTranslation) -> Unit,
    onRetryAddition: () -> Unit,
) {
    // AnimatedContent compares states by equality, so a new data-class instance with different
    // fields also counts as a change. Such changes within one group, like ListsLoading to
    // ListsSuccess, fall to the no-animation branch.
    AnimatedContent(
        targetState = uiState,
        transitionSpec = {
            // Slide horizontally only when moving between the lists and translations states
            if (
                (initialState is ZenveRexUiState.ListsState &&
                    targetState is ZenveRexUiState.TranslationsState) ||
                (initialState is ZenveRexUiState.TranslationsState &&
                    targetState is ZenveRexUiState.ListsState)
            ) {
                // Moving into translations counts as forward, and moving back to lists counts as
                // backward.
                val isForward = targetState is ZenveRexUiState.TranslationsState
                // The lambda receives the full content width. For 1080 px going forward, the new
                // content starts at x = 1080 and slides to 0 over 200 ms, while the old content
                // moves from 0 to -1080. Going backward swaps the signs.
                slideInHorizontally(animationSpec = tween(200)) {
                    if (isForward) it else -it
                } togetherWith
                    slideOutHorizontally(animationSpec = tween(200)) {
                        if (isForward) -it else it
                    }
            } else {
                // Changes into or out of ErrorState, and changes within one group, swap the
                // content instantly.
                EnterTransition.None togetherWith ExitTransition.None
            }
        },
        label = "Add word to list content change animation",
    ) { state: ZenveRexUiState ->
        when (state) {
            is ZenveRexUiState.ErrorState -> {
                // The single retry tap takes a different action depending on where the error came
                // from.
                ZenveRexError(modifier, onRetryAddition = {
                    when(state.source) {
                        // With no source there is nothing to retry or return to, so the flow is
                        // dismissed.
                        null -> onDismiss()
                        // A list-details failure goes back through the back callback instead of
                        // retrying.
                        ErrorSource.ListDetails -> onBackClick()
                        ErrorSource.WordAddition -> onRetryAddition()
                    }
                })
            }
            is ZenveRexUiState.TranslationsState -> {
                // The word and the whole translations state are passed through unchanged, and
                // isAddingWord only selects the top padding.
                WordTranslationsList(
                    modifier = modifier,
                    word = word,
                    useLargeTopPadding = isAddingWord,
                    uiState = state,
                    onAddWordClick = onAddWordClick,
                    onBackClick = onBackClick,
                )
            }
            is ZenveRexUiState.ListsState -> {
                // The same isAddingWord flag lays out the lists expanded and gives the translations
                // list its large top padding.
                VocabListSelectionModal(
                    modifier = modifier,
                    word = word,
                    uiState = state,
                    isExpanded = isAddingWord,
                    onListClicked = onListClicked,
                    onCreateButtonClicked = onCreateButtonClicked,
                )
            }
            else -> {}
        }
    }
}

/**
 * Stateless error panel with a centred icon, headline, secondary hint and tappable retry card. Its
 * only logic is forwarding the card's click to onRetryAddition.
 */
@Composable
private fun ZenveRexError(
    modifier: Modifier = Modifier,
    onRetryAddition : () -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeAccessor.colorScheme.background)
            .padding(top = ThemeAccessor.dimensions.spacingLarge),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // Image
        Image(
            painter = painterResource(R.drawable.alert_icon_with_background),
            contentDescription = "something went wrong"
        )

        // Error message
        Text(
            text = stringResource(R.string.something_went_wrong),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingMedium),
            style = ThemeAccessor.typography.displayMedium,
        )

        // The hint uses the theme's secondary text colour and smaller spacing, so it sits under
        // the headline.
        Text(
            text = stringResource(R.string.check_connection_to_add_to_list),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingSmall),
            style = ThemeAccessor.typography.bodyLarge,
            color = ThemeAccessor.extendedColors.text.secondary,
        )

        // Retry button
        Card(
            modifier = Modifier.padding(vertical = ThemeAccessor.dimensions.spacingMedium),
            onClick = onRetryAddition,
            shape = ThemeAccessor.shapes.medium,
        ) {
            // The row spans the card's width, with the icon and label start-aligned and vertically
            // centred.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.refresh),
                    tint = ThemeAccessor.colorScheme.primary,
                    contentDescription = "retry"
                )
                Text(
                    text = stringResource(R.string.retry),
                    modifier = Modifier.padding(start = ThemeAccessor.dimensions.spacingExtraSmall),
                    style = ThemeAccessor.typography.displaySmall,
                )
            }
        }
    }
}
