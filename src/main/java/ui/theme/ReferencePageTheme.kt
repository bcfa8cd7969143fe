package ui.theme

/** The shade groups the reference page names: neutral is the grey text shades, primary the blue ones. */
val AppColors.neutralShades: Shades get() = text

val AppColors.primaryShades: Shades get() = blue

/** The colour of a sense's context text: the grey body-text shade. */
fun AppColors.senseText(): androidx.compose.runtime.State<androidx.compose.ui.graphics.Color> =
    androidx.compose.runtime.mutableStateOf(text.level2)

// The theme values the reference page reads in getter form.
fun Dimensions.contentPadding(): androidx.compose.ui.unit.Dp = contentPadding

fun Dimensions.trailingPadding(): androidx.compose.ui.unit.Dp = trailingPadding

fun Dimensions.compactPadding(): androidx.compose.ui.unit.Dp = spacingXXSmall

fun AppShapes.cardShape(): androidx.compose.ui.graphics.Shape = card

fun AppColors.contentColors(): MutedColors = muted

fun MutedColors.muted(): androidx.compose.ui.graphics.Color = text

/** A plain surface: its background and the colour of what stands on it. */
class SurfaceColors(val background: androidx.compose.ui.graphics.Color, val contentColor: androidx.compose.ui.graphics.Color)

val AppColors.surface: SurfaceColors get() = SurfaceColors(androidx.compose.ui.graphics.Color.White, text.level1)

/** The quieter text shade, for hints. */
val Shades.subdued: androidx.compose.ui.graphics.Color get() = level3
