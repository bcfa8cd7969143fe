/*
 * Draws a 24 dp back icon tinted with the theme's onPrimary color. It is wrapped as a composable
 * function object so that one shared instance can be cached in ComposableSingletons.
 */
package imagecrop

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

internal class BackButtonIconLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier: Modifier = Modifier.size(24.dp)
        val painter: Painter = painterResource(R.drawable.back_icon)
        val onPrimary: Color = ThemeAccessor.colorScheme.onPrimary
        Icon(painter, "Back button", modifier, onPrimary)
    }

    companion object {
        /**
         * One shared instance, so every use of the cached back icon runs the same function object.
         */
        val instance = BackButtonIconLambda()
    }
}
