/*
 * Holds one composable row-slot lambda that shows a string-resource title in the theme's large
 * body style, made bold.
 */
package lorlelin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

internal object LorleLinSingletons {
    /**
     * As a val on an object, this lambda is created once, and every caller shares that same
     * instance.
     */
    val lambda1: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.title_talk_to_inject),
            style = ThemeAccessor.getTypography().bodyLarge,
            fontWeight = FontWeight.Bold
        )
    }
}
