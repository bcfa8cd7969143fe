/*
 * Draws a bottom-anchored sheet of round buttons, one per MoreMenuItem, in one of two layouts
 * picked by showGrid. The remembered item list and the layout branch both key off showGrid: the
 * grid shows four items in two fixed columns, and the row layout shows five items split across two
 * rows. Each button passes its item to onButtonClicked and is marked selected when it equals
 * selected, so a null selected marks none. A label shows only for items whose isHighlighted is
 * true.
 */
package app.more.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.textfx.RoundButton
import ui.theme.ThemeAccessor

/**
 * Holds no state of its own beyond the remembered list, so the caller owns which item is selected
 * and must pass the new value back after a click.
 */
@Composable
fun MoreModal(
    selected: MoreMenuItem?,
    showGrid: Boolean,
    onButtonClicked: (MoreMenuItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The item list is chosen again whenever showGrid changes
    val items = remember(showGrid) {
        // Four items in GridCells.Fixed(2) fill exactly two rows of two.
        if (showGrid) {
            listOf(
                MoreMenuItem.RalteTo,
                MoreMenuItem.Pronunciation,
                MoreMenuItem.WritingCoach,
                MoreMenuItem.CheatSheets
            )
        } else {
            // The row layout relies on exactly five entries: take(3) gives ConjugationDrill,
            // Pronunciation and RalteTo, and takeLast(2) gives WritingCoach and CheatSheets. With
            // four entries, the third item would appear in both rows; with six, one item would be
            // dropped.
            listOf(
                MoreMenuItem.ConjugationDrill,
                MoreMenuItem.Pronunciation,
                MoreMenuItem.RalteTo,
                MoreMenuItem.WritingCoach,
                MoreMenuItem.CheatSheets
            )
        }
    }

    // Both branches align their sheet to BottomCenter, so when the caller's modifier makes the Box
    // taller than the sheet, the sheet sits at the bottom.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // This reads showGrid on every recomposition, and items follows the same showGrid value.
        if (showGrid) {
            // This spacing is used only below the last grid row; the top padding stays 0.dp
            // because every button adds its own 24.dp top padding.
            val rowContentPadding = ThemeAccessor.spacing.medium

            // The 32.dp start and end padding insets both columns from the sheet's rounded edges.
            LazyVerticalGrid(
                modifier = Modifier
                    .background(
                        ThemeAccessor.colors.surface, shape = ThemeAccessor.shapes.sheet
                    )
                    .align(Alignment.BottomCenter),
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(
                    start = 32.dp, top = 0.dp, end = 32.dp, bottom = rowContentPadding,
                ),
                content = {
                    items(items) { item ->
                        RoundButton(
                            modifier = Modifier.padding(top = 24.dp),
                            onButtonClicked = { onButtonClicked(item) },
                            selected = selected == item,
                            iconId = item.iconRes,
                            labelId = item.titleRes,
                            showLabel = item.isHighlighted,
                        )
                    }
                },
            )
        } else {
            // The bottom padding comes after background in the chain, so the 32.dp lies inside the
            // coloured sheet. The first row gives each button weight(1F), so its three buttons
            // split the width equally. The second row leaves its buttons at their natural size and
            // spaces them evenly.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        ThemeAccessor.colors.surface, shape = ThemeAccessor.shapes.sheet
                    )
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                content = {
                    // First row layout
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = ThemeAccessor.spacing.medium),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                        content = {
                            items.take(3).forEach { item ->
                                RoundButton(
                                    modifier = Modifier.weight(1F),
                                    iconId = item.iconRes,
                                    labelId = item.titleRes,
                                    selected = selected == item,
                                    onButtonClicked = {
                                        onButtonClicked(item)
                                    },
                                    showLabel = item.isHighlighted,
                                )
                            }
                        }
                    )
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = ThemeAccessor.spacing.medium)
                            .padding(top = ThemeAccessor.spacing.medium),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                        content = {
                            items.takeLast(2).forEach { item ->
                                RoundButton(
                                    iconId = item.iconRes,
                                    labelId = item.titleRes,
                                    selected = selected == item,
                                    onButtonClicked = {
                                        onButtonClicked(item)
                                    },
                                    showLabel = item.isHighlighted,
                                )
                            }
                        }
                    )
                }
            )
        }
    }
}
