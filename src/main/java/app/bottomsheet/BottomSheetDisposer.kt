package app.bottomsheet

import I0.b_2
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color

class BottomSheetDisposer(
    private val colorState: b_2,
    private val background: Color,
) : DisposableEffectResult {
    override fun dispose() {
        // Sets the background captured when the effect started, not whatever color preceded the
        // sheet.
        colorState.b(background)
    }
}
