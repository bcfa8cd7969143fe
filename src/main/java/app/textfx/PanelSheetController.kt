package app.textfx

import androidx.compose.runtime.staticCompositionLocalOf

/** What the premium panels hand on to the screen that hosts them: the subscribe button starts the purchase. */
interface PanelSheetController {
    fun onSubscribeClicked()
}

val LocalPanelSheetController = staticCompositionLocalOf<PanelSheetController> {
    error("No PanelSheetController provided")
}
