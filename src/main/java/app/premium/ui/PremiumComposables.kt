/*
 * Holds reusable composable lambdas for premium screens: a button label in the large body style,
 * and a subscription content block rendered with a fixed status and empty handlers.
 */
package app.premium.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

object PremiumComposables {

    /**
     * The RowScope receiver lets it be passed directly as a Material button content slot.
     */
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.saveFlashcard),
            style = ThemeAccessor.typography().bodyLarge,
        )
    }

    val containerContent: @Composable () -> Unit = {
        app.premium.ui.renderSubscriptionContent(
            status = "unknown",
            onStatusSelected = {},
            onRestoreClick = {},
            onDismiss = {},
        )
    }
}
