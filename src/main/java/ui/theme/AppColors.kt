package ui.theme

/**
 * Some shade slots reuse the Material scheme's colors: blue 2 and 7 are secondary and primary,
 * yellow 2 is tertiary, text 1 is onBackground and onSurface. The scheme holds its own references,
 * so editing them here leaves Material components unchanged.
 */
data class AppColors (
    val blue: Shades = Shades(
        PaletteColors.Blue1, PaletteColors.Color09, PaletteColors.Blue3, PaletteColors.Blue4,
        PaletteColors.Blue5, PaletteColors.Blue6, PaletteColors.Color02, PaletteColors.Blue8
    ),
    val green: Shades = Shades(
        PaletteColors.Green1, PaletteColors.Green2, PaletteColors.Green3, PaletteColors.Green4,
        PaletteColors.Green5, PaletteColors.Green6, PaletteColors.Green7, PaletteColors.Green8
    ),
    val pink: Shades = Shades(
        PaletteColors.Pink1, PaletteColors.Pink2, PaletteColors.Pink3, PaletteColors.Pink4,
        PaletteColors.Pink5, PaletteColors.Pink6, PaletteColors.Pink7, PaletteColors.Pink8
    ),
    val purple: Shades = Shades(
        PaletteColors.Purple1, PaletteColors.Purple2, PaletteColors.Purple3, PaletteColors.Purple4,
        PaletteColors.Purple5, PaletteColors.Purple6, PaletteColors.Purple7, PaletteColors.Purple8
    ),
    val yellow: Shades = Shades(
        PaletteColors.Yellow1, PaletteColors.Color37, PaletteColors.Yellow3, PaletteColors.Yellow4,
        PaletteColors.Yellow5, PaletteColors.Yellow6, PaletteColors.Yellow7, PaletteColors.Yellow8
    ),
    val black: Shades = Shades(
        PaletteColors.Black1, PaletteColors.Black2, PaletteColors.Black3, PaletteColors.Black4,
        PaletteColors.Black5, PaletteColors.Black6, PaletteColors.Black7, PaletteColors.Black8
    ),
    val text: Shades = Shades(
        PaletteColors.Color50, PaletteColors.Text2, PaletteColors.Text3, PaletteColors.Text4,
        PaletteColors.Text5, PaletteColors.Text6, PaletteColors.Text7, PaletteColors.Text8
    ),
    // Only the first shade differs; the rest reuse the first black shade
    val utils: Shades = Shades(
        PaletteColors.Utils1, PaletteColors.Black1, PaletteColors.Black1, PaletteColors.Black1,
        PaletteColors.Black1, PaletteColors.Black1, PaletteColors.Black1, PaletteColors.Black1
    )
)
