package ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Single entry point for theme values in composables. Each getter reads the current composition,
 * so call them only while composing.
 */
object ThemeAccessor {
    // Material values come from MaterialTheme; the app's own values come from composition
    // locals.
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme

    // The locals throw when nothing is provided, so these need AppTheme above them.
    val dimensions: Dimensions
        @Composable @ReadOnlyComposable get() = localDimensions.current

    val extendedColors: AppColors
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val shapes: AppShapes
        @Composable @ReadOnlyComposable get() = localShapes.current

    val typography: Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography

    // Spacing does not change with the theme's arguments, so it is one shared value.
    val spacing: Spacing = Spacing()

    // Screens that read "colors" mean the Material scheme.
    val colors: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme

    // The same values in getter form, as many screens call them.
    @JvmName("colorSchemeValue") @Composable @ReadOnlyComposable
    fun getColorScheme(): ColorScheme = colorScheme

    @JvmName("dimensionsValue") @Composable @ReadOnlyComposable
    fun getDimensions(): Dimensions = dimensions

    @JvmName("extendedColorsValue") @Composable @ReadOnlyComposable
    fun getExtendedColors(): AppColors = extendedColors

    @JvmName("shapesValue") @Composable @ReadOnlyComposable
    fun getShapes(): AppShapes = shapes

    @JvmName("typographyValue") @Composable @ReadOnlyComposable
    fun getTypography(): Typography = typography
}

/**
 * Screens that read the theme as AppTheme.colorScheme, AppTheme.dimensions, ... reach the same
 * accessor; AppTheme { } stays the function that provides the theme.
 */
typealias AppTheme = ThemeAccessor

/** The add-word popup reads the theme as BaseTheme: the same accessor. */
typealias BaseTheme = ThemeAccessor
