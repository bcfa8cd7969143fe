/*
 * Draws a promotional banner: a centered column over a diagonal two-color gradient from the theme.
 * The column holds a rocket image, a headline, a body line and a clickable card labelled to enable
 * notifications. The card's click goes unchanged to the caller's onClick. The banner keeps no
 * state of its own, so each recomposition rebuilds it purely from theme values and string
 * resources.
 */
package feature.referencepage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.textfx.Card
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun RalteToBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Both gradient stops come from the theme's ralteTo pair, so the banner follows the active
    // theme. The end at Offset.Infinite makes the gradient reach the far corner of the drawn area,
    // so it runs diagonally from top-left to bottom-right.
    val gradientColors = listOf(
        ThemeAccessor.extendedColors.ralteTo.start,
        ThemeAccessor.extendedColors.ralteTo.end
    )
    // Modifier order matters here. The horizontal padding comes before background, so the gradient
    // is inset from the sides. The vertical padding comes after it, so that space is painted and
    // sits inside the gradient above the icon and below the card.
    Column(
        modifier = modifier
            .padding(horizontal = ThemeAccessor.dimensions.spacingMedium)
            .background(
                brush = Brush.linearGradient(
                    colors = gradientColors,
                    start = Offset.Zero,
                    end = Offset.Infinite
                ),
                shape = ThemeAccessor.shapes.medium
            )
            .padding(vertical = ThemeAccessor.dimensions.spacingLarge),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 64 dp size keeps the icon the same size whatever the drawable's intrinsic
        // dimensions are.
        Image(
            painter = painterResource(R.drawable.scheduled_rocket_icon),
            contentDescription = "Word of the day rocket icon",
            modifier = Modifier.size(64.dp)
        )
        // The headline keeps the theme's headlineMedium style and overrides only its font size, to
        // 22 sp.
        Text(
            text = stringResource(R.string.word_of_the_day_banner_top),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingMedium),
            style = ThemeAccessor.typography.headlineMedium.copy(fontSize = 22.sp),
            textAlign = TextAlign.Center
        )
        // The XLarge top gap sets the body text further from the headline than the medium gaps
        // used between the other items.
        Text(
            text = stringResource(R.string.word_of_the_day_banner_bottom),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingXLarge),
            style = ThemeAccessor.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // A click only calls onClick; the banner itself requests no permission and changes
        // nothing.
        Card(
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingMedium),
            onClick = onClick,
            shape = ThemeAccessor.shapes.large
        ) {
            Text(
                text = stringResource(R.string.button_enable_notifications),
                modifier = Modifier.padding(ThemeAccessor.dimensions.spacingSmall)
            )
        }
    }
}
