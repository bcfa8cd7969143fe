/*
 * Hosts the premium single-plan fragment inside Compose and makes the system bars transparent
 * while it is shown. Status and navigation bar inset sizes are measured in pixels for the current
 * density. They are passed into the fragment together with the close callback and the panel
 * controller's subscribe handler.
 */
package app.premium.modal

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.textfx.FragmentContainer
import app.textfx.LocalPanelSheetController
import app.colorstate.rememberColorStateProvider as rememberColorState
import ui.theme.ThemeAccessor

@Composable
fun PremiumSinglePlanContainer(shouldForwardCtaAnalytics: Boolean, onCloseClicked: () -> Unit) {

    val panelController = LocalPanelSheetController.current
    val colorState = rememberColorState()
    val initialColor = ThemeAccessor.getColorScheme().background
    val density = LocalDensity.current
    // getTop and getBottom return pixel values, which the fragment adds directly to view margins.
    val statusBarSize = WindowInsets.statusBars.getTop(density)
    val navigationBarSize = WindowInsets.navigationBars.getBottom(density)

    // Keyed on Unit, so it runs once per entry into composition. The bars take the background
    // color with zero alpha, and on disposal they get the opaque background color back.
    DisposableEffect(Unit) {
        colorState.setSystemBarsColor(initialColor.copy(alpha = 0f))
        onDispose {
            colorState.setSystemBarsColor(initialColor)
        }
    }

    FragmentContainer(Modifier.fillMaxSize()) { containerId ->
        add(
            containerId,
            PremiumSinglePlanFragment.newInstance(
                shouldForwardCtaAnalytics = shouldForwardCtaAnalytics,
                statusBarSize = statusBarSize,
                navigationBarSize = navigationBarSize,
                onClose = onCloseClicked,
                onSubscribeClicked = panelController::onSubscribeClicked,
            ),
        )
    }
}
