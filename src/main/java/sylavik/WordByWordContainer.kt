/*
 * Lists word-by-word translations in a column under a heading, one WordByWordEntry per item, with
 * a thin divider-coloured line between consecutive entries. Every entry shares the caller's
 * onWordClicked callback.
 */
package sylavik

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.data.tables.thenIf
import app.dictionary.model.WordByWordTranslation
import ui.theme.ThemeAccessor

@Composable
fun WordByWordContainer(
    modifier: Modifier = Modifier,
    translations: List<WordByWordTranslation>,
    onWordClicked: (String) -> Unit
) {
    val separatorColor = ThemeAccessor.extendedColors.divider.base
    val elementSpacing = ThemeAccessor.dimensions.itemSpacing

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading text comes from a string resource and uses a larger style than the entries
        // below it.
        Text(
            text = stringResource(2131952500),
            modifier = Modifier.padding(bottom = ThemeAccessor.dimensions.sectionSpacing),
            style = ThemeAccessor.typography.displaySmall
        )

        // With an empty list only the heading is shown. With one item, index 0 equals lastIndex,
        // so no separator is drawn.
        for ((index, translation) in translations.withIndex()) {
            val isNotLastItem = index != translations.lastIndex
            // Draws a separator line below every entry except the last one
            val drawSeparator: Modifier.() -> Modifier = remember(separatorColor, elementSpacing) {
                {
                    // drawBehind comes after the vertical padding in the chain, so size is the
                    // entry without its padding, and adding elementSpacing puts the line on the
                    // bottom edge of the padded row. Example: 40 px of content and 16 px of
                    // spacing put the line at y = 56 from the content's top.
                    drawBehind {
                        drawLine(
                            color = separatorColor,
                            start = Offset(
                                0f,
                                size.height + elementSpacing.toPx()
                            ),
                            end = Offset(
                                size.width,
                                size.height + elementSpacing.toPx()
                            ),
                            strokeWidth = 1.dp.toPx()
                        )
                    }
                }
            }
            // The separator is passed to thenIf with isNotLastItem as its condition. It sits after
            // the padding so that the line offset above holds.
            val rowModifier = Modifier
                .padding(vertical = elementSpacing)
                .thenIf(isNotLastItem, drawSeparator)
            WordByWordEntry(
                modifier = rowModifier,
                entry = translation,
                onWordClicked = onWordClicked,
            )
        }
    }
}
