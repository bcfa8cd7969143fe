/*
 * Renders a full error state as a centered column: a themed error icon, a bold headline and a
 * dimmer centered subtitle. Every colour, size and text style comes from ThemeAccessor, so the
 * view follows the active theme. String resources supply the visible text.
 */
package app.examples.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/**
 * The caller's modifier goes only to the outer Column, so callers decide size and padding; the
 * inner gap between icon and headline is fixed by the theme's itemSpacing.
 */
@Composable
fun ExamplesError(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Error icon
        Icon(
            painter = painterResource(R.drawable.error_circle_filled_24),
            contentDescription = "Examples error icon",
            tint = ThemeAccessor.extendedColors.iconColors.errorTint
        )

        // Error message
        Text(
            text = stringResource(R.string.error_something_went_wrong),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.itemSpacing),
            color = ThemeAccessor.colorScheme.onBackground,
            style =
                ThemeAccessor.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
        )

        // Subtitle
        Text(
            text = stringResource(R.string.error_network_data),
            color = ThemeAccessor.colorScheme.onBackground.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = ThemeAccessor.typography.bodyMedium
        )
    }
}
