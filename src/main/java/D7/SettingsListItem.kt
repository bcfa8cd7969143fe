/*
 * Draws one full-width, 48 dp tall settings row. The row holds a tinted leading icon, a title, an
 * optional upgrade image and a trailing navigation icon. The title takes all leftover width and
 * wraps to at most two lines, ending in an ellipsis. Colors, typography and paddings are read from
 * ThemeAccessor, and the row holds no state of its own.
 */
package D7

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor
import app.data.tables.clickableBounded

/**
 * onItemClick is not called here; it is handed to clickableBounded on the row's modifier.
 */
@Composable
fun SettingsListItem(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
    @DrawableRes upgradeIconRes: Int? = null,
    onItemClick: () -> Unit
) {
    // The caller's modifier is applied before fillMaxWidth, height, background and
    // clickableBounded. Padding passed in by the caller therefore sits outside the row's
    // background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(ThemeAccessor.colorScheme.background)
            .clickableBounded(onClick = onItemClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Item icon
        Icon(
            modifier = Modifier
                .padding(start = ThemeAccessor.dimensions.iconStartPadding)
                .size(24.dp),
            painter = painterResource(iconRes),
            tint = ThemeAccessor.colorScheme.primary,
            contentDescription = "Settings item icon",
        )

        // Item title
        Text(
            text = stringResource(titleRes),
            style = ThemeAccessor.typography.bodyLarge,
            color = ThemeAccessor.colorScheme.onBackground,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
                .padding(start = ThemeAccessor.dimensions.textStartPadding)
        )

        // When upgradeIconRes is null the row has three children, and the title's weight(1f) also
        // takes the width the image would have used.
        if (upgradeIconRes != null) {
            // No size or tint is set here, so the image is drawn at the drawable's own size and
            // colors.
            Image(
                painter = painterResource(upgradeIconRes),
                contentDescription = "Upgrade icon"
            )
        }

        // Trailing navigation arrow
        Icon(
            modifier = Modifier.padding(end = ThemeAccessor.dimensions.trailingPadding),
            painter = painterResource(2131231151),
            tint = ThemeAccessor.extendedColors.iconColors.navigation,
            contentDescription = "Navigation icon",
        )
    }
}
