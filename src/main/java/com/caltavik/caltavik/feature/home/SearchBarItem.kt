/*
 * Draws the home search bar as a lazy-list item and connects its callbacks to state and lambdas
 * supplied by the caller. Its alpha is read from alphaState inside a graphics layer. While the bar
 * is not pinned, its window Y position is written into topOffsetState, and font adjustments are
 * written into scrollFloatState. A click hides the bar through isSearchBarVisible, reports
 * activation, and submits any query already typed.
 */
package com.caltavik.caltavik.feature.home

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.home.ui.HomeSearchBar
import app.textfx.ScreenBreakpoints
import ui.theme.ThemeAccessor

internal class SearchBarItem(
    private val alphaState: State<Float>,
    private val isPinned: Boolean,
    private val topOffsetState: MutableFloatState,
    private val text: String,
    private val isSearchBarVisible: MutableState<Boolean>,
    private val onActivated: (Boolean) -> Unit,
    private val onSubmit: (String, Boolean) -> Unit,
    private val onSearchClick: () -> Unit,
    private val onCancelClick: () -> Unit,
    private val scrollFloatState: MutableFloatState,
) {
    @Composable
    fun LazyItemScope.drawSearchBar() {
        HomeSearchBar(
            modifier = Modifier
                .testTag("searchBar")
                .widthIn(min = 0.dp, max = ScreenBreakpoints.maxWidth())
                .height(74.dp)
                .padding(
                    horizontal = ThemeAccessor.dimensions.horizontalPadding,
                    vertical = ThemeAccessor.dimensions.verticalPadding
                )
                .graphicsLayer {
                    // Reading alphaState inside graphicsLayer means a change in alpha only redraws
                    // the layer and does not recompose the whole item.
                    this.alpha = alphaState.value
                }
                // Track the top offset of the search bar
                .onGloballyPositioned { coordinates ->
                    if (coordinates.isAttached && !isPinned) {
                        // The isAttached check avoids reading coordinates from a detached node,
                        // and no update happens while pinned, so the last unpinned value is kept.
                        // Positions are in pixels: a bar 200px below the window top stores 200f.
                        topOffsetState.floatValue = coordinates.positionInWindow().y
                    }
                },
            searchQuery = text,
            onClick = {
                isSearchBarVisible.value = false
                onActivated(true)

                if (text.isNotEmpty()) {
                    // An empty query is not submitted; a non-empty one is sent with true as the
                    // second argument.
                    onSubmit.invoke(text, true)
                }
            },
            onOpenLorleLinClick = onSearchClick,
            onOpenCameraClick = onCancelClick,
            onFontAdjusted = { newScrollY -> scrollFloatState.floatValue = newScrollY }
        )
    }
}
