/*
 * Wraps the app's content in Material 3 theming plus the app's own dimensions, shapes and colors.
 * The app's values are provided through composition locals, so any composable under AppTheme can
 * read them.
 */
package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * This scheme is fixed. The colors argument of AppTheme does not change what MaterialTheme's color
 * scheme returns.
 */
private val LightColorScheme = lightColorScheme(
    primary = palette(PaletteColors.getBlue()),
    onPrimary = palette(PaletteColors.getWhite()),
    secondary = palette(PaletteColors.getBlue100()),
    onSecondary = palette(PaletteColors.getBlue()),
    tertiary = palette(PaletteColors.getOrange100()),
    background = palette(PaletteColors.getWhite()),
    onBackground = palette(PaletteColors.getGray600()),
    surface = palette(PaletteColors.getWhite()),
    onSurface = palette(PaletteColors.getGray600())
)

@Composable
fun AppTheme(
    dimensions: Dimensions = Dimensions(),
    shapes: AppShapes = AppShapes(),
    colors: AppColors = AppColors(),
    content: @Composable () -> Unit
) {
    // Material receives only the small, medium and large shapes; the other shapes are reachable
    // only through localShapes.
    MaterialTheme(
        colorScheme = LightColorScheme,
        shapes = Shapes(
            small = shapes.small,
            medium = shapes.medium,
            large = shapes.large
        ),
        typography = AppTypography()
    ) {
        // The providers sit inside MaterialTheme, so content sees both the Material values and the
        // app's own.
        CompositionLocalProvider(
            localDimensions provides dimensions,
            localShapes provides shapes,
            LocalColors provides colors,
            content = content
        )
    }
}
