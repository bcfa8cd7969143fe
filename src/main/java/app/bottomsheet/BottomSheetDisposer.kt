/*
 * Restores the status bar to the stored background color when the owning DisposableEffect leaves
 * composition, undoing the sheet's scrim tint.
 */
package app.bottomsheet

import com.google.accompanist.systemuicontroller.SystemUiController
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color

class BottomSheetDisposer(
    private val colorState: SystemUiController,
    private val background: Color,
) : DisposableEffectResult {
    override fun dispose() {
        colorState.setStatusBarColor(background)
    }
}
