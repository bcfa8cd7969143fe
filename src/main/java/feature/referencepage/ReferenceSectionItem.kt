/*
 * Renders the banner as a full-width lazy list item with the theme content padding on top, and
 * wires its action to CloseAndNavigateAction.
 */
package feature.referencepage

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.data.tables.thenIf
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import ui.theme.ThemeAccessor

internal class ReferenceSectionItem(
    private val enabled: Boolean,
    private val viewModel: ReferencePageViewModel,
    private val premiumEnabled: Boolean,
    private val navController: NavHostController,
) {

    @Composable
    fun LazyItemScope.ItemContent() {
        // The top padding comes first in the chain, and then PaddingModifier adds 42 dp on each
        // horizontal side, but only when enabled is true.
        RalteToBanner(
            Modifier.fillMaxWidth()
                .padding(top = ThemeAccessor.dimensions.contentPadding)
                .thenIf(enabled, PaddingModifier),
            CloseAndNavigateAction(viewModel, premiumEnabled, navController),
        )
    }
}
