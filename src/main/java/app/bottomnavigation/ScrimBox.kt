/*
 * While visible, fills its parent with a box that calls onTap without a ripple. When not visible,
 * nothing is composed, so taps reach the content below. The transparent flag chooses between no
 * fill and the theme scrim at 30% alpha.
 */
package app.bottomnavigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.data.tables.clickableNoRipple
import ui.theme.ThemeAccessor

// Full-screen tappable scrim shown while visible.
internal class ScrimBox(private val onTap: () -> Unit, private val transparent: Boolean) :
    @Composable (Boolean) -> Unit {
    @Composable
    override fun invoke(visible: Boolean) {
        if (visible) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickableNoRipple(onTap)
                    .background(
                        if (transparent) {
                            // No fill is drawn, yet the box still catches taps while it is
                            // visible.
                            Color.Unspecified
                        } else {
                            ThemeAccessor.extendedColors.scrim.copy(alpha = 0.3f)
                        },
                    ),
            )
        }
    }

}
