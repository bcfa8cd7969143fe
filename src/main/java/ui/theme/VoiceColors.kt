package ui.theme

import androidx.compose.ui.graphics.Color

/** The voice translation's microphone button while it listens or loads. */
data class MicrophoneColors(
    val active: Color = palette(PaletteColors.getPink()),
)

/** The pill that swaps the voice translation's languages. */
data class LanguageSwitchColors(
    val background: Color = palette(PaletteColors.getBlue50()),
)

/** The bars of the voice translation's waveform, read in getter form. */
class WaveformColors(private val lineColor: Color = palette(PaletteColors.getGray400())) {
    fun getLineColor(): Color = lineColor
}
