/*
 * Lays out a clickable promotion card as one row. The card's icon is tinted with the theme's
 * primary color, and its title takes the remaining width. A 48 dp picture is loaded with Coil only
 * when the card's image is a non-empty URL.
 */
package search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import image.ImageSource
import translation.PromoCardData
import ui.theme.ThemeAccessor

/** The look of a promotion card; the app has one. */
enum class PromoCardStyle { Standard }

/** A tappable card with an icon, a title and the card's picture when it has one. */
@Composable
fun PromoCard(modifier: Modifier = Modifier, data: PromoCardData, style: PromoCardStyle, onClick: () -> Unit) {
    // The click area includes the card padding, because clickable is applied before padding.
    Row(
        modifier = modifier.clickable(onClick = onClick).padding(ThemeAccessor.spacing.card),
        horizontalArrangement = Arrangement.spacedBy(ThemeAccessor.spacing.listItem),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(data.iconRes), contentDescription = null, tint = ThemeAccessor.colorScheme.primary)
        Text(stringResource(data.titleRes), Modifier.weight(1f), style = ThemeAccessor.typography.titleMedium)
        // Any ImageSource other than Url gives null here, so no picture is drawn for it; an empty
        // URL is skipped the same way.
        val url = (data.image as? ImageSource.Url)?.url
        if (!url.isNullOrEmpty()) {
            AsyncImage(model = url, contentDescription = null, modifier = Modifier.size(48.dp))
        }
    }
}
