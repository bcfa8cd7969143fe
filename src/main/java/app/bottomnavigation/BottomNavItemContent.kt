/*
 * Renders one tab's icon above a single-line label in a centered column. The label shrinks
 * automatically between 6sp and the given fontSize. Its starting size comes from
 * itemFontSizeState, and the size it settles on flows back through onFontSize into itemFontSize
 * and onChange. Because that write only accepts smaller values, the shared size can only go down.
 */
package app.bottomnavigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.textfx.AutoResizeText
import app.textfx.TextSizing as FontSizeRange
import ui.theme.ThemeAccessor

// Icon and auto-sized label of a bottom navigation item.
internal class BottomNavItemContent(
    private val selected: Boolean,
    private val tab: NavTab,
    private val fontSize: Float,
    private val itemFontSize: MutableFloatState,
    private val onChange: (Float) -> Unit,
    private val itemFontSizeState: State<Float?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // Only ever shrinks the shared label font size.
        val onFontSize: (Float) -> Unit = {
                if ( it < itemFontSize.floatValue ) {
                    // onChange runs before the state write, so it sees the new size while
                    // itemFontSize still holds the old one. With a shared 12f, a report of 10f
                    // calls onChange(10f) and then stores 10f. A later report of 11f changes
                    // nothing.
                    onChange(it)
                    itemFontSize.floatValue = it
                }
        }

        val color = if (selected) tab.getSelectedColor() else ThemeAccessor.extendedColors.unselectedText
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon has no content description; the text label below it names the item.
            Image(
                painter = painterResource(
                    if (selected) tab.selectedIconRes else tab.iconRes,
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = ThemeAccessor.dimensions.spacingSmall)
                    .size(20.dp),
            )
            // The starting size is the current value of itemFontSizeState, which may be null. The
            // text never grows beyond the fontSize passed to this item.
            AutoResizeText(
                text = stringResource(tab.labelRes),
                sizing = FontSizeRange(
                    min = 6.sp,
                    max = fontSize.sp,
                ),
                maxLines = 1,
                fontSize = itemFontSizeState.value,
                modifier = Modifier.fillMaxWidth(),
                color = color,
                textAlign = TextAlign.Center,
                style = ThemeAccessor.typography.bodySmall,
                onFontSizeChange = onFontSize,
            )
        }
    }
}
