/*
 * Draws a scrollable tab row for the language details tabs and reports taps upward, so the caller
 * keeps ownership of the selected tab. A tab marked new gets a corner badge. The badge measures
 * its own width and writes it into shared state, and the indicator reads that state to pad its
 * end. Data goes in two directions: the badge's size moves up to the row, and the selection moves
 * out through onSelectedTabChange.
 */
package evrenor

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import kotlinx.collections.immutable.ImmutableList as ItemList
import app.util.nonScaledSp
import ui.theme.AppTheme

@Composable
fun LanguageDetailsTabRow(
    modifier: Modifier = Modifier,
    tabs: ItemList<LanguageDetailsTab>,
    selectedTab: LanguageDetailsTab,
    onSelectedTabChange: (LanguageDetailsTab) -> Unit,
) {
    // Holds 24.dp until a badge reports its measured width. Every new tab writes to this same
    // state, so the last width reported wins.
    var indicatorWidth by remember { mutableStateOf(24.dp) }
    // Keyed on both inputs, so the index is recomputed only when the selection or the list
    // changes.
    val selectedTabIndex = remember(selectedTab, tabs) {
        // indexOf gives -1 when selectedTab is not in tabs; clamping to 0 keeps the row's
        // selected index valid.
        maxOf(0, tabs.indexOf(selectedTab))
    }
    // The indicator lambda gets the measured tab positions and draws nothing while that list is
    // empty. The divider is passed as an empty lambda.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = AppTheme.extendedColors.backgroundColors.tabRow,
        contentColor = AppTheme.colorScheme.primary,
        edgePadding = 0.dp,
        indicator = {
            if (it.isEmpty()) return@ScrollableTabRow
            val currentTabPosition = try {
                // Tab positions can hold fewer entries than tabs while the row is
                // updating, so an out-of-range index falls back to the last position.
                it[selectedTabIndex]
            } catch (e: Exception) {
                it.last()
            }

            val selectedTab = tabs[selectedTabIndex]
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier
                    .tabIndicatorOffset(currentTabPosition)
                    // Leaves room for the new-feature label at the end of the tab
                    .padding(
                        end = if (selectedTab.isNew) indicatorWidth else 0.dp,
                        bottom = 41.dp
                    )
                    .animateContentSize(),
                height = 3.dp,
                color = AppTheme.colorScheme.primary
            )
        },
        divider = {},
    ) {
        // Selection is matched by index, so with the clamp above, a selectedTab missing from tabs
        // makes the first tab look selected.
        for ((index, tab) in tabs.withIndex()) {
            Box(contentAlignment = Alignment.TopStart) {
                // The test tag comes from the enum name, for example Conjugation gives
                // "ConjugationTab".
                LanguageDetailsTab(
                    isSelected = index == selectedTabIndex,
                    titleRes = tab.titleRes,
                    iconRes = tab.iconRes,
                    testTag = "${tab.name}Tab",
                    onClick = { onSelectedTabChange(tab) }
                )
                // Only new tabs get a badge. Its width callback updates indicatorWidth, which
                // redraws the indicator with the new end padding.
                if (tab.isNew)
                    NewFeatureLabel(modifier = Modifier.align(Alignment.TopEnd)) { labelWidth ->
                        indicatorWidth = labelWidth
                    }
            }
        }
    }
}

@Composable
private fun NewFeatureLabel(
    modifier: Modifier = Modifier,
    onWidthChanged: (Dp) -> Unit,
) {
    val density = LocalDensity.current
    val fontScale = LocalConfiguration.current.fontScale
    val labelSmallStyle = AppTheme.typography.labelSmall
    // onSizeChanged comes before padding in the chain, so the reported width includes the 2.dp on
    // each side. The pixels are converted with the current density, so at density 2.0 a 40px label
    // reports 20.dp.
    Box(
        modifier = modifier
            .background(
                AppTheme.extendedColors.labelColors.newFeatureBackground,
                RoundedCornerShape(bottomStart = 4.dp)
            )
            .onSizeChanged { size ->
                onWidthChanged(with(density) { size.width.toDp() })
            }
            .padding(horizontal = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The font size and line height are passed with the configuration's font scale to
        // nonScaledSp, not taken directly from labelSmall.
        Text(
            text = stringResource(R.string.new_tab),
            color = AppTheme.colorScheme.onPrimary,
            style = labelSmallStyle
                .copy(
                    fontSize = nonScaledSp(8, fontScale),
                    lineHeight = nonScaledSp(14, fontScale)
                ),
        )
    }
}
