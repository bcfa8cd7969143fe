package app.textfx

import androidx.compose.runtime.staticCompositionLocalOf
import app.premium.ads.PanelController

/** Composition locals that screens read; the host may provide its own panel controller. */
object ComposeLocalKeys {
    val localPanelController = staticCompositionLocalOf { PanelController() }
}
