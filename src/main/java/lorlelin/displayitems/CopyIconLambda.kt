/*
 * Draws a 20 dp copy icon whose image and tint both depend on recentlyCopied.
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
fun CopyIconLambda(
    recentlyCopied: Boolean,
) {
    // When recentlyCopied is true, it uses the copied drawable with the copied tint. Otherwise it
    // uses the content-copy drawable in the primary color.
    Icon(
        painter = painterResource(id = if (recentlyCopied) R.drawable.copied_icon else R.drawable.content_copy_icon),
        contentDescription = "Copy",
        modifier = Modifier.size(20.dp),
        tint = if (recentlyCopied) ThemeAccessor.extendedColors.iconColors.copiedTint else ThemeAccessor.colorScheme.primary,
    )
}
