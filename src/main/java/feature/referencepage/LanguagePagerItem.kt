/*
 * Renders the languages tab row as a lazy list item, showing the pager's current page as selected
 * and sending each tap to the view model through LanguagePageSelectedAdapter.
 */
package feature.referencepage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.data.tables.thenIf
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import ui.languagestab.LanguagesTabRow

internal class LanguagePagerItem(
    private val enabled: Boolean,
    private val pagerState: PagerState,
    private val viewModel: ReferencePageViewModel,
) {

    @Composable
    fun LazyItemScope.ItemContent() {
        // ListPaddingModifier is added only when enabled is true, and reading currentPage during
        // composition makes the row recompose when the page changes.
        LanguagesTabRow(
            Modifier.thenIf(enabled, ListPaddingModifier),
            pagerState.currentPage,
            LanguagePageSelectedAdapter(viewModel),
        )
    }
}
