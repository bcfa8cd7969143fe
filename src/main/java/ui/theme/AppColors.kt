/*
 * Turns the packed color values from PaletteColors into Compose colors and groups them for the
 * app's theme. Each default is computed when an AppColors is constructed, by passing a
 * PaletteColors getter's Long to palette, which reinterprets it as an unsigned packed Color.
 * AppTheme provides the AppColors instance through LocalColors, and screens read the groups from
 * there. The top-level color vals serve code that runs without that local.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each Shades gets eight colors in the order listed. For blue that is 50, 100, 200, 300, 400, 500,
 * the base blue, then 600. The yellow group is filled from the orange getters. The alert,
 * progressComplete and progressIncomplete defaults refer to parameters declared earlier, so they
 * copy whatever pink, green and black the caller passes. For example, AppColors(pink = x) also
 * makes alert equal x unless alert is given too. The five line groups each get their own
 * LineColors() instance, so they compare equal only while their values match.
 */
data class AppColors (
    val blue: Shades = Shades(
        palette(PaletteColors.getBlue50()), palette(PaletteColors.getBlue100()), palette(PaletteColors.getBlue200()), palette(PaletteColors.getBlue300()),
        palette(PaletteColors.getBlue400()), palette(PaletteColors.getBlue500()), palette(PaletteColors.getBlue()), palette(PaletteColors.getBlue600())
    ),
    val green: Shades = Shades(
        palette(PaletteColors.getGreen50()), palette(PaletteColors.getGreen100()), palette(PaletteColors.getGreen200()), palette(PaletteColors.getGreen300()),
        palette(PaletteColors.getGreen400()), palette(PaletteColors.getGreen500()), palette(PaletteColors.getGreen()), palette(PaletteColors.getGreen600())
    ),
    val pink: Shades = Shades(
        palette(PaletteColors.getPink50()), palette(PaletteColors.getPink100()), palette(PaletteColors.getPink200()), palette(PaletteColors.getPink300()),
        palette(PaletteColors.getPink400()), palette(PaletteColors.getPink500()), palette(PaletteColors.getPink()), palette(PaletteColors.getPink600())
    ),
    val purple: Shades = Shades(
        palette(PaletteColors.getPurple50()), palette(PaletteColors.getPurple100()), palette(PaletteColors.getPurple200()), palette(PaletteColors.getPurple300()),
        palette(PaletteColors.getPurple400()), palette(PaletteColors.getPurple500()), palette(PaletteColors.getPurple()), palette(PaletteColors.getPurple600())
    ),
    val yellow: Shades = Shades(
        palette(PaletteColors.getOrange50()), palette(PaletteColors.getOrange100()), palette(PaletteColors.getOrange200()), palette(PaletteColors.getOrange300()),
        palette(PaletteColors.getOrange400()), palette(PaletteColors.getOrange500()), palette(PaletteColors.getOrange()), palette(PaletteColors.getOrange600())
    ),
    val black: Shades = Shades(
        palette(PaletteColors.getBlack()), palette(PaletteColors.getBlackAlpha88()), palette(PaletteColors.getBlackAlpha60()), palette(PaletteColors.getBlackAlpha38()),
        palette(PaletteColors.getGray600()), palette(PaletteColors.getGray500()), palette(PaletteColors.getGray400()), palette(PaletteColors.getGray300())
    ),
    val text: Shades = Shades(
        palette(PaletteColors.getGray600()), palette(PaletteColors.getGray500()), palette(PaletteColors.getGray400()), palette(PaletteColors.getGray300()),
        palette(PaletteColors.getGray200()), palette(PaletteColors.getGray100()), palette(PaletteColors.getGray50()), palette(PaletteColors.getOffWhite())
    ),
    // Only the first shade differs; the rest reuse the first black shade
    val utils: Shades = Shades(
        palette(PaletteColors.getRed()), palette(PaletteColors.getBlack()), palette(PaletteColors.getBlack()), palette(PaletteColors.getBlack()),
        palette(PaletteColors.getBlack()), palette(PaletteColors.getBlack()), palette(PaletteColors.getBlack()), palette(PaletteColors.getBlack())
    ),
    val overlay: OverlayColors = OverlayColors(),
    val textColors: TextColors = TextColors(),
    val scrim: Color = palette(PaletteColors.getBlack()),
    val ralteTo: GradientColors = GradientColors(
        palette(PaletteColors.getBlue50()), palette(PaletteColors.getPurple50())
    ),
    val iconColors: IconColors = IconColors(),
    val highlight: HighlightColors = HighlightColors(),
    val accent: AccentColors = AccentColors(),
    val neutral: NeutralColors = NeutralColors(),
    val divider: LineColors = LineColors(),
    val dividerColors: LineColors = LineColors(),
    val separator: LineColors = LineColors(),
    val border: LineColors = LineColors(),
    val borders: LineColors = LineColors(),
    val muted: MutedColors = MutedColors(),
    val secondaryText: SecondaryTextColors = SecondaryTextColors(),
    val placeholder: PlaceholderColors = PlaceholderColors(),
    val searchBar: SearchBarColors = SearchBarColors(),
    val surfaces: SurfaceGroupColors = SurfaceGroupColors(),
    val premium: PremiumColors = PremiumColors(),
    val tileColors: TileColors = TileColors(),
    val listNumberColors: ListNumberColors = ListNumberColors(),
    val palette: PaletteRoleColors = PaletteRoleColors(),
    val usageNote: UsageNoteColors = UsageNoteColors(),
    val selectedButton: ButtonStateColors = ButtonStateColors(
        palette(PaletteColors.getBlue()), palette(PaletteColors.getWhite()),
        palette(PaletteColors.getBlue400()), palette(PaletteColors.getBlue600())
    ),
    val unselectedButton: ButtonStateColors = ButtonStateColors(
        palette(PaletteColors.getBlue100()), palette(PaletteColors.getGray600()),
        palette(PaletteColors.getBlue200()), palette(PaletteColors.getBlue300())
    ),
    val labelButton: ContentColors = ContentColors(palette(PaletteColors.getPink())),
    val hint: ContentColors = ContentColors(palette(PaletteColors.getGray400())),
    val unselectedText: Color = palette(PaletteColors.getGray400()),
    val backgroundColors: BackgroundColors = BackgroundColors(),
    val labelColors: LabelColors = LabelColors(),
    val alert: Shades = pink,
    val progressComplete: Shades = green,
    val progressIncomplete: Shades = black,
    val microphone: MicrophoneColors = MicrophoneColors(),
    val languageSwitch: LanguageSwitchColors = LanguageSwitchColors(),
    val sectionHeader: SectionHeaderColors = SectionHeaderColors(),
    private val waveformColors: WaveformColors = WaveformColors(),
) {
    // The waveform group is private, so this getter is the only read path from outside the class.
    // The data class copy still accepts a waveformColors argument to replace it.
    fun getWaveform(): WaveformColors = waveformColors
    // The voice translation's waiting prompt reads the text group in getter form.
    fun headlineColors(): TextColors = textColors
    // The word translation rows read the accent and neutral groups in getter form.
    fun accent(): AccentColors = accent
    // Kotlin keeps property reads and function calls apart, so accent() and neutral() can share
    // names with the properties and return the same instances.
    fun neutral(): NeutralColors = neutral
}

/**
 * Colors laid over the screen, such as the dim behind a dialog.
 */
data class OverlayColors(
    val scrim: Color = palette(PaletteColors.getBlack())
)

/**
 * Text colors by role, darkest first: titles and body text, then secondary and subtle labels.
 */
data class TextColors(
    val title: Color = palette(PaletteColors.getGray600()),
    val primary: Color = palette(PaletteColors.getGray600()),
    val body: Color = palette(PaletteColors.getGray500()),
    val secondary: Color = palette(PaletteColors.getGray400()),
    val subtle: Color = palette(PaletteColors.getGray300()),
    val subtitle: Color = palette(PaletteColors.getGray500())
) {
    // The voice translation's waiting prompt: the secondary role.
    fun awaitingText(): Color = secondary
}

/**
 * PaletteColors returns each color in its packed form; this wraps one back into a Color.
 */
internal fun palette(packed: Long): Color = Color(packed.toULong())

// The brand colour read outside composition: the word-of-the-day notification's accent.
val color02: Color = palette(PaletteColors.getBlue())

// The first and the last colour of PaletteColors, as the premium banner's gradients name them.
val color01: Color = palette(PaletteColors.getWhite())
/**
 * Top-level vals are computed once when this file's class is first loaded. They therefore keep
 * these values even if AppTheme is given a different AppColors.
 */
val color62: Color = palette(PaletteColors.getWhiteAlpha10())
