/*
 * Renders a section header as a full-width, centered label. The label is the header's string
 * resource in upper case, in the muted theme color, with only the theme's horizontal padding.
 */
package app.home.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.homefeed.HomeItem
import ui.theme.ThemeAccessor

/**
 * Section name indicator
 */
@Composable
fun SectionHeader(
    modifier: Modifier = Modifier,
    header: HomeItem.Header,
) {
    // The caller's modifier comes first, so the full width and the padding are added after
    // anything it sets. Kotlin's uppercase() does not depend on the device locale.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                vertical = 0.dp,
                horizontal = ThemeAccessor.dimensions.horizontalPadding,
            ),
        text = stringResource(header.titleRes).uppercase(),
        color = ThemeAccessor.extendedColors.muted.level2,
        style = ThemeAccessor.typography.labelSmall,
        textAlign = TextAlign.Center,
    )
}
