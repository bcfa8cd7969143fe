package ui.theme

import androidx.compose.ui.graphics.Color

/*
 * Colour groups that the screens read from AppColors, each under the member names its callers use.
 * Text and icon colours are the darker grays and blues, backgrounds the lighter ones, so text stays
 * readable on them.
 */

data class IconColors(
    val primary: Color = palette(PaletteColors.getBlue()),
    val accent: Color = palette(PaletteColors.getBlue()),
    val selected: Color = palette(PaletteColors.getBlue()),
    val navigation: Color = palette(PaletteColors.getGray500()),
    val neutral: Color = palette(PaletteColors.getGray500()),
    val errorTint: Color = palette(PaletteColors.getRed()),
    val copiedTint: Color = palette(PaletteColors.getGreen600()),
    val tint: Color = palette(PaletteColors.getGray500())
)

/** Highlighted words, such as irregular forms in a conjugation, and the streak flame. */
data class HighlightColors(
    val main: Color = palette(PaletteColors.getOrange600()),
    val level1: Color = palette(PaletteColors.getOrange50()),
    val level7: Color = palette(PaletteColors.getOrange())
)

data class AccentColors(
    val primary: Color = palette(PaletteColors.getBlue()),
    val main: Color = palette(PaletteColors.getBlue()),
    val secondary: Color = palette(PaletteColors.getBlue400())
) {
    // The getter names the word translation rows call: their bottom line and the added mark.
    fun divider(): Color = secondary
    fun selected(): Color = primary
}

data class NeutralColors(
    val level1: Color = palette(PaletteColors.getGray50()),
    val level4: Color = palette(PaletteColors.getGray300()),
    val text: Color = palette(PaletteColors.getGray500()),
    val divider: Color = palette(PaletteColors.getGray100()),
    val medium: Color = palette(PaletteColors.getGray300()),
    val strong: Color = palette(PaletteColors.getGray500())
) {
    fun secondary(): Color = text
}

data class LineColors(
    val base: Color = palette(PaletteColors.getGray100()),
    val color: Color = palette(PaletteColors.getGray100()),
    val line: Color = palette(PaletteColors.getGray100()),
    val default: Color = palette(PaletteColors.getGray50()),
    val divider: Color = palette(PaletteColors.getGray100()),
    val primary: Color = palette(PaletteColors.getBlue())
)

data class MutedColors(
    val level2: Color = palette(PaletteColors.getGray400()),
    val text: Color = palette(PaletteColors.getGray400())
)

data class SecondaryTextColors(
    val base: Color = palette(PaletteColors.getGray400()),
    val color: Color = palette(PaletteColors.getGray400())
)

data class PlaceholderColors(
    val background: Color = palette(PaletteColors.getGray50()),
    val shimmer: Color = palette(PaletteColors.getGray100()),
    val line: Color = palette(PaletteColors.getGray100())
)

data class SearchBarColors(
    val icon: Color = palette(PaletteColors.getGray500()),
    val placeholder: Color = palette(PaletteColors.getGray400()),
    val text: Color = palette(PaletteColors.getGray600())
)

data class SurfaceGroupColors(
    val secondary: Color = palette(PaletteColors.getGray50()),
    val divider: Color = palette(PaletteColors.getGray100())
)

data class PremiumColors(
    val button: Color = palette(PaletteColors.getOrange()),
    val content: Color = palette(PaletteColors.getOrange600())
)

data class TileColors(
    val onSurface: Color = palette(PaletteColors.getGray600())
)

data class ListNumberColors(
    val text: Color = palette(PaletteColors.getBlue())
)

/** Base colours of the app's palette by role. */
data class PaletteRoleColors(
    val accent: Color = palette(PaletteColors.getBlue()),
    val icon: Color = palette(PaletteColors.getGray500()),
    val text: Color = palette(PaletteColors.getGray600()),
    val background: Color = palette(PaletteColors.getWhite()),
    val backgroundColor: Color = palette(PaletteColors.getBlack()),
    val surfaceColor: Color = palette(PaletteColors.getGray50()),
    val borderColor: Color = palette(PaletteColors.getBlack())
)

/** The two ends of a gradient fill, such as the word-of-the-day banner's. */
data class GradientColors(
    val start: Color,
    val end: Color
)

/** The usage note box: a light yellow background under dark text. */
data class UsageNoteColors(
    val background: Color = palette(PaletteColors.getOrange50()),
    val content: Color = palette(PaletteColors.getGray600())
)

/** A round button in one state: its fill (and border), its icon, and the two stops of its ripple. */
data class ButtonStateColors(
    val background: Color,
    val content: Color,
    val rippleStart: Color,
    val rippleEnd: Color
)

/** One content colour of a role, such as a badge's fill or a caption's text. */
data class ContentColors(
    val content: Color
)

/** Backgrounds of bars that sit on the screen background. */
data class BackgroundColors(
    val tabRow: Color = palette(PaletteColors.getGray50()),
    val panel: Color = palette(PaletteColors.getGray50()),
    val primary: Color = palette(PaletteColors.getWhite()),
)

/** Fills of small labels, such as the "new" mark on a tab. */
data class LabelColors(
    val newFeatureBackground: Color = palette(PaletteColors.getPink())
)

/** A list's section header: a light band between two divider lines, with a gray title. */
data class SectionHeaderColors(
    val background: Color = palette(PaletteColors.getGray50()),
    val divider: Color = palette(PaletteColors.getGray100()),
    val text: Color = palette(PaletteColors.getGray500())
)
