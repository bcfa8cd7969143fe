/*
 * Draws the filled hamburger drawable as a fixed 20 dp icon tinted with the theme's primary color,
 * with a constant content description. It takes no parameters and holds no state, so every call
 * renders the same icon.
 */
package lorlelin.displayitems

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun HamburgerIconLambda() {
    Icon(
        painter = painterResource(id = R.drawable.hamburger_icon_filled),
        contentDescription = "Hamburger menu",
        modifier = Modifier
            .size(20.dp),
        tint = ThemeAccessor.colorScheme.primary
    )
}
