package app.textfx

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * An icon button that shows one drawable, tinted with the current content colour unless a tint is
 * given.
 */
@Composable
fun IconButton2(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    contentDescription: String? = null,
) = IconButton(onClick = onClick, modifier = modifier) {
    Icon(painter = painterResource(icon), contentDescription = contentDescription, tint = tint)
}
