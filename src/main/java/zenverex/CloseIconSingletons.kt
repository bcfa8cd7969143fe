package zenverex

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/**
 * Holds the composable lambda that draws the close icon of the add-word-to-list dialog.
 */
internal object CloseIconSingletons {
    /**
     * A lambda that renders the standard close icon composable.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_platform_close_24dp),
            contentDescription = "Close dialog button",
            modifier = Modifier.size(16.dp),
            tint = ThemeAccessor.getExtendedColors().iconColors.neutral
        )
    }
}
