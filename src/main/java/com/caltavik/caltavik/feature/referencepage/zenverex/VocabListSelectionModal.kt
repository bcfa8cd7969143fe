/*
 * Builds the content of a list-picking modal for one word: a header showing the word, then a body
 * chosen from the lists state. A successful state with items becomes a scrolling column of list
 * rows, and each row's click goes straight to onListClicked. A successful state with no items
 * shows an empty-state layout whose create button calls onCreateButtonClicked, and any other state
 * shows a loading indicator. The isExpanded flag runs through every part, choosing the paddings,
 * the header's isEnToEs flag, the loader's size and whether the empty state is centered
 * vertically.
 */
package com.caltavik.caltavik.feature.referencepage.zenverex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.caltavik.caltavik.R
import zenverex.ZenveRexCreateButton
import zenverex.ZenveRexHeader
import zenverex.LoadingIndicatorItem
import zenverex.VocabList
import zenverex.VocabListItem
import app.data.tables.thenIf
import ui.theme.ThemeAccessor

@Composable
fun VocabListSelectionModal(
    modifier: Modifier = Modifier,
    word: String,
    uiState: ZenveRexUiState.ListsState,
    isExpanded: Boolean,
    onListClicked: (VocabList) -> Unit,
    onCreateButtonClicked: () -> Unit
) {
    // Expanded mode uses sectionSpace on both sides and compact mode uses
    // zenveRexModalMessageSpace; the caller's modifier is kept and this padding is appended to it.
    val modalPadding =
        if (isExpanded) ThemeAccessor.dimensions.sectionSpace else ThemeAccessor.dimensions.zenveRexModalMessageSpace

    Column(
        modifier = modifier.padding(horizontal = modalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header paints the theme background behind itself and adds sectionSpace below, which
        // separates it from whichever body the state selects.
        ZenveRexHeader(
            word = word,
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeAccessor.colorScheme.background)
                .padding(bottom = ThemeAccessor.dimensions.sectionSpace),
            isEnToEs = isExpanded
        )
        // Only ListsSuccess renders lists, and every other ListsState subtype falls into the else
        // branch as loading. There, the two thenIf calls are mutually exclusive: expanded fills
        // the whole space, while compact takes the full width with a 48 dp top offset.
        when (uiState) {
            is ZenveRexUiState.ListsState.ListsSuccess -> {
                if (uiState.vocabListItems.isEmpty()) {
                    // empty state
                    VocabListSelectionEmptyStateItem(
                        isExpanded = isExpanded,
                        onCreateButtonClicked = onCreateButtonClicked
                    )
                } else {
                    // Bottom padding totals 72 dp (56 + 16) beneath the last row.
                    LazyColumn(
                        modifier = Modifier.padding(bottom = 56.dp + 16.dp)
                    ) {
                        // There is one row per VocabList, in the order the state gives, and each
                        // row gets onListClicked unchanged.
                        items(uiState.vocabListItems) { vocabList ->
                            VocabListItem(
                                list = vocabList,
                                onListClicked = onListClicked
                            )
                        }
                    }
                }
            }

            else -> {
                // loading
                LoadingIndicatorItem(
                    Modifier
                        .thenIf(isExpanded) { fillMaxSize() }
                        .thenIf(isExpanded.not()) { fillMaxWidth().padding(top = 48.dp) }
                )
            }
        }
    }
}

/**
 * Stacks an image, a title, an explanation, an arrow icon and the create button, all centered
 * horizontally.
 */
@Composable
private fun VocabListSelectionEmptyStateItem(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    onCreateButtonClicked: () -> Unit
) {
    // Vertical padding is sectionSpace when expanded and contentSpace in compact mode.
    val spaceSize =
        if (isExpanded) ThemeAccessor.dimensions.sectionSpace else ThemeAccessor.dimensions.contentSpace
    Column(
        modifier = modifier.padding(vertical = spaceSize),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Together with the second weighted spacer, this splits the leftover height equally above
        // and below the image-to-arrow block and pushes the button to the bottom; in compact mode
        // the column is packed from the top.
        if (isExpanded) {
            // arrange content in the middle of the screen
            Spacer(modifier = Modifier.weight(1f))
        }
        Image(
            painter = painterResource(
                id = R.drawable.ic_page_flutter,
            ),
            contentDescription = "empty folder",
            modifier = Modifier
                .padding(top = ThemeAccessor.dimensions.zenveRexModalMessageSpace)
        )
        Text(
            text = stringResource(R.string.add_word_to_lists_selection_empty_list_title),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.sectionSpace),
            textAlign = TextAlign.Center,
            style = ThemeAccessor.typography.displaySmall
        )
        Text(
            modifier = Modifier
                .padding(
                    vertical = ThemeAccessor.dimensions.textSpace,
                    horizontal = ThemeAccessor.dimensions.contentSpace
                ),
            text = stringResource(R.string.add_word_to_lists_selection_empty_list_text),
            color = ThemeAccessor.extendedColors.textColors.secondary,
            textAlign = TextAlign.Center,
            style = ThemeAccessor.typography.bodyLarge
        )
        // The 270 degree rotation changes only the drawing, so the layout still reserves the top
        // and bottom padding as written.
        Icon(
            painter = painterResource(
                id = R.drawable.ic_arrow,
            ),
            modifier = Modifier
                .rotate(270f)
                .padding(
                    top = ThemeAccessor.dimensions.contentSpace,
                    bottom = ThemeAccessor.dimensions.iconSpace
                ),
            contentDescription = "arrow to button",
            tint = ThemeAccessor.extendedColors.iconColors.accent
        )
        if (isExpanded) {
            // arrange content in the middle of the screen
            Spacer(modifier = Modifier.weight(1f))
        }
        // The button is shown in both modes as the final child.
        ZenveRexCreateButton(onButtonClicked = onCreateButtonClicked)
    }
}
