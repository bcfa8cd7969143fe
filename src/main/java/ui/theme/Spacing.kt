package ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing by role, as the screens read it through ThemeAccessor.spacing.
 */
@Immutable
data class Spacing(
    val edge: Dp = 16.dp,
    val header: Dp = 20.dp,
    val horizontal: Dp = 16.dp,
    val listItem: Dp = 12.dp,
    val medium: Dp = 16.dp,
    val topBar: Dp = 8.dp,
    val buttonSpacing: Dp = 12.dp,
    val card: Dp = 16.dp,
    val contentHorizontal: Dp = 16.dp,
    val dialogBottom: Dp = 24.dp,
    val dialogTop: Dp = 24.dp,
    val item: Dp = 12.dp,
    val itemSecondary: Dp = 8.dp,
    val itemSpacing: Dp = 12.dp,
    val outerHorizontal: Dp = 24.dp,
)
