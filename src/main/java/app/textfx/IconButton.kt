package app.textfx

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's icon button: a Material icon button around the given icon.
 */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) = androidx.compose.material3.IconButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
