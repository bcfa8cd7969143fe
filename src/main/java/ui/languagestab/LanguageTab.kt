/*
 * Renders a single tab whose bold label is loaded from a string resource, leaving selection state
 * and click handling to the caller.
 */
package ui.languagestab

import androidx.annotation.StringRes
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ui.theme.ThemeAccessor

@Composable
fun LanguageTab(
    @StringRes labelId: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selected tabs take the theme's primary color, while unselected ones use the neutral text
    // color at 0.6 alpha, so the chosen tab stands out.
    Tab(
        selected = selected,
        onClick = onClick,
        text = {
            Text(
                text = stringResource(labelId),
                style = ThemeAccessor.getTypography().bodyMedium.copy(
                    fontWeight = FontWeight.Bold)
            )
        },
        selectedContentColor = ThemeAccessor.getColorScheme().primary,
        unselectedContentColor = ThemeAccessor.getExtendedColors().neutral.text.copy(
            alpha = 0.6f)
    )
}
