package app.bottomnavigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ui.theme.ThemeAccessor

/**
 * The colour of a tab's label while it is selected: the theme's primary colour for every tab.
 */
@Composable
fun NavTab.getSelectedColor(): Color = ThemeAccessor.colorScheme.primary
