/*
 * Holds the key that carries AppColors from AppTheme to screens.
 */
package ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalColors = staticCompositionLocalOf<AppColors> {
    // A read outside AppTheme throws here rather than using default colors.
    error("No LocalColors provided")
}
