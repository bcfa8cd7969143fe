/*
 * Draws one tab of the language details tab row: an icon and a title that change color with the
 * selection state. When selected, the background is the scheme background and the icon and text
 * use the primary color. When unselected, the background, icon tint and text come from the
 * extended palette, with text at 60% alpha. The caller owns the selection state and handles each
 * click through onClick.
 */
package evrenor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ui.drawabletext.DrawableText
import ui.theme.ThemeAccessor

/**
 * titleRes is resolved with stringResource on each composition, iconRes is passed to DrawableText
 * as given, and testTag is set on the tab's modifier.
 */
@Composable
internal fun LanguageDetailsTab(
    isSelected: Boolean,
    titleRes: Int,
    iconRes: Int,
    testTag: String,
    onClick: () -> Unit,
) {
    // The width never shrinks below 120dp and the height stays at 44dp, whatever the title length.
    // The selected and unselected content colors repeat the text colors chosen inside
    // DrawableText.
    Tab(
        selected = isSelected,
        onClick = onClick,
        modifier = Modifier
            .testTag(testTag)
            .widthIn(min = 120.dp)
            .height(44.dp)
            .background(
                if (isSelected) ThemeAccessor.colorScheme.background
                else ThemeAccessor.extendedColors.palette.background
            ),
        text = {
            DrawableText(
                iconRes = iconRes,
                iconModifier = Modifier
                    .padding(end = ThemeAccessor.dimensions.iconSpacing)
                    .size(16.dp),
                iconTint = if (isSelected) ThemeAccessor.colorScheme.primary
                else ThemeAccessor.extendedColors.palette.icon,
                text = stringResource(titleRes),
                style = ThemeAccessor.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Bold,
                ),
                color = if (isSelected) ThemeAccessor.colorScheme.primary
                else ThemeAccessor.extendedColors.palette.text.copy(
                    alpha = 0.6f,
                ),
            )
        },
        selectedContentColor = ThemeAccessor.colorScheme.primary,
        unselectedContentColor = ThemeAccessor.extendedColors.palette.text.copy(
            alpha = 0.6f,
        ),
    )
}
