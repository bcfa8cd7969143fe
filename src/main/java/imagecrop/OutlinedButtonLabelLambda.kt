/*
 * Renders the label of the image crop button as localized text followed by a trailing icon from
 * DrawableText. The text and the icon both take the theme's onPrimary color, and the text uses the
 * large label style.
 */
package imagecrop

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.caltavik.caltavik.R
import ui.drawabletext.DrawableText
import ui.theme.ThemeAccessor

internal class OutlinedButtonLabelLambda : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        val text: String = stringResource(R.string.image_crop_button)
        val textColor: Color = ThemeAccessor.colorScheme.onPrimary
        // Copies labelLarge and overrides only the font size to 16 sp, so the weight and the other
        // style settings come from the theme.
        val textStyle: TextStyle = ThemeAccessor.typography.labelLarge.copy(fontSize = 16.sp)
        val contentColor: Color = ThemeAccessor.colorScheme.onPrimary
        val endSpace: Dp = ThemeAccessor.dimensions.iconSpacing
        // Padding comes before size, so the icon stays 16 dp and iconSpacing is added outside it
        // at the end. Swapping the order would shrink the icon by that spacing instead.
        val trailingModifier: Modifier = Modifier.padding(end = endSpace).size(16.dp)
        val trailingIconId: Int = R.drawable.arrow_icon
        DrawableText(
            text = text,
            color = textColor,
            style = textStyle,
            iconTint = contentColor,
            iconModifier = trailingModifier,
            trailingIconId = trailingIconId
        )
    }

    companion object {
        val instance = OutlinedButtonLabelLambda()
    }
}
