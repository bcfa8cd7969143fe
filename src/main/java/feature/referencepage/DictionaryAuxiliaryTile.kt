/*
 * Renders one dictionary auxiliary tile, picking a centered column layout for wide screens or a
 * row layout for phones based on the current screen width. The public composable turns the
 * subtitle label into a plain string once, then hands the icon, title resource, subtitle and click
 * callback to one of two private layouts. Only the phone layout receives the lock and premium
 * flags. It replaces the bold text title with an image-based premium row for premium tiles, and
 * the lock flag only changes how that row sizes its first image.
 */
package feature.referencepage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import app.data.tables.TileLabel
import app.data.tables.clickableBounded
import app.data.tables.thenIf
import app.dictionary.model.DictionaryAuxiliaryTileData
import app.textfx.ScreenBreakpoints
import ui.theme.ThemeAccessor

/**
 * A Composable function that displays an auxiliary tile in the dictionary view.
 *
 * This function handles both tablet and phone layouts, showing different tile variants based on screen size.
 * For phone layouts, it supports premium tiles with different locked states.
 *
 * The tile displays:
 * - An icon
 * - A title
 * - A subtitle
 * - A chevron icon after the content (phone layouts only)
 *
 * @param modifier Optional Modifier for the tile's container
 * @param tile The data model containing all the tile's information
 * @param isLocked Boolean indicating if premium content is locked
 * @param onTileClicked Required callback function triggered when the tile is clicked
 */
@Suppress("DEPRECATION")
@Composable
fun DictionaryAuxiliaryTile(
    modifier: Modifier = Modifier,
    tile: DictionaryAuxiliaryTileData,
    isLocked: Boolean,
    onTileClicked: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    // The check reruns only when the configuration object changes, for example on rotation. A
    // width exactly equal to ScreenBreakpoints.tabletMinWidth counts as a tablet.
    val isTablet = remember(configuration) {
        configuration.screenWidthDp.dp >= ScreenBreakpoints.tabletMinWidth
    }
    val context = LocalContext.current

    // Keying on configuration as well as tile means a resource subtitle is looked up again after a
    // configuration change such as a locale switch, so the remembered string does not keep the old
    // language. A TextLabel's text is used unchanged.
    val subtitle = remember(tile, configuration) {
        when (val label = tile.subtitle) {
            is TileLabel.TextLabel -> label.text
            is TileLabel.ResourceLabel -> context.getString(label.resId)
        }
    }

    // The tablet branch gets neither isLocked nor isPremiumTile. On wide screens a premium tile
    // therefore shows its ordinary titleRes text, and the lock state has no visible effect.
    if (isTablet) {
        TabletDictionaryAuxiliaryTile(
            modifier = modifier,
            iconRes = tile.imageRes,
            titleRes = tile.titleRes,
            subtitle = subtitle,
            onClick = onTileClicked,
        )
    } else {
        CompactDictionaryAuxiliaryTile(
            modifier = modifier,
            iconRes = tile.imageRes,
            titleRes = tile.titleRes,
            isLocked = isLocked,
            subtitle = subtitle,
            isPremiumTile = tile.isPremiumTile,
            onClick = onTileClicked,
        )
    }
}

/**
 * Builds the premium title from two images instead of text, inside a row capped at 232dp wide.
 */
@Composable
private fun PremiumTileTitle(isLocked: Boolean) {
    Row(
        modifier = Modifier.widthIn(min = 0.dp, max = 232.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // When unlocked, weight(1f) lets this image fill whatever width the 232dp cap leaves after
        // the 42dp logo. When locked, it is instead pinned to 16dp tall and sizes its width from
        // the drawable.
        Image(
            painter = painterResource(id = R.drawable.premium_features),
            contentDescription = null,
            modifier = Modifier
                .thenIf(!isLocked) { weight(1f) }
                .thenIf(isLocked) { height(16.dp) },
        )
        // The start padding is applied inside the fixed 42dp by 14dp box. It shrinks the logo's
        // drawing area rather than adding space between the two images.
        Image(
            painter = painterResource(id = R.drawable.sd_plus_logo),
            contentDescription = null,
            modifier = Modifier
                .width(42.dp)
                .height(14.dp)
                .padding(start = ThemeAccessor.dimensions.spacing),
        )
    }
}

@Suppress("LongParameterList")
@Composable
private fun CompactDictionaryAuxiliaryTile(
    modifier: Modifier,
    iconRes: Int,
    titleRes: Int,
    isLocked: Boolean,
    subtitle: String,
    isPremiumTile: Boolean = false,
    onClick: () -> Unit,
) {
    val dimensions = ThemeAccessor.dimensions
    // Background and clickableBounded come before padding, so both the fill and the click area
    // cover the whole tile, including its cardPadding margin.
    Row(
        modifier = modifier
            .background(color = ThemeAccessor.colorScheme.background)
            .clickableBounded(onClick)
            .padding(all = dimensions.cardPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(size = 48.dp),
        )
        // weight(1f) gives the text column all the width left between the 48dp icon and the
        // chevron. Long titles or subtitles then wrap instead of pushing the chevron out of the
        // row.
        Column(
            modifier = Modifier
                .padding(start = dimensions.cardPadding)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A premium tile never shows titleRes here; the image row stands in for the title
            // text.
            if (isPremiumTile) {
                PremiumTileTitle(isLocked = isLocked)
            } else {
                Text(
                    text = stringResource(id = titleRes),
                    modifier = Modifier.fillMaxWidth(),
                    style = ThemeAccessor.typography.bodyLarge.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensions.spacing),
                color = ThemeAccessor.extendedColors.textColors.subtitle,
                style = ThemeAccessor.typography.bodyMedium,
            )
        }
        // The offset moves the chevron only when drawn. The row still reserves its space at the
        // unshifted position, so the text column's width is unaffected.
        Icon(
            painter = painterResource(id = R.drawable.chevron),
            contentDescription = null,
            modifier = Modifier.offset(x = dimensions.iconOffset),
            tint = ThemeAccessor.extendedColors.iconColors.tint,
        )
    }
}

/**
 * The wide-screen layout stacks the icon, title and subtitle centered, with no chevron, premium
 * title or lock handling.
 */
@Composable
private fun TabletDictionaryAuxiliaryTile(
    modifier: Modifier,
    iconRes: Int,
    titleRes: Int,
    subtitle: String,
    onClick: () -> Unit,
) {
    val dimensions = ThemeAccessor.dimensions

    // The two padding calls add together: cardPadding on every side, plus a further 42dp on the
    // left and right. The background and click area cover both.
    Column(
        modifier = modifier
            .background(color = ThemeAccessor.colorScheme.background)
            .clickableBounded(onClick)
            .padding(all = dimensions.cardPadding)
            .padding(horizontal = 42.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(size = 48.dp),
        )
        // iconOffset is reused here as the vertical gap between the icon and the title.
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier.padding(top = dimensions.iconOffset),
            style = ThemeAccessor.typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
        Text(
            text = subtitle,
            modifier = Modifier.padding(top = dimensions.spacing),
            color = ThemeAccessor.extendedColors.textColors.subtitle,
            style = ThemeAccessor.typography.bodyMedium,
        )
    }
}
