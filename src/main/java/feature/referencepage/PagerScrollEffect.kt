/*
 * Suspend effect that scrolls the pager to the page matching the selected translation direction.
 */
package feature.referencepage

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import app.dictionary.model.ReferencePageUiState
import languagepage.SelectedLanguagePage as TranslationDirection

internal class PagerScrollEffect(
    private val pagerState: PagerState,
    private val state: State<ReferencePageUiState?>,
) {
    suspend operator fun invoke() {
        val pageInfo = state.value ?: return
        val selectedLanguagePage = pageInfo.selectedLanguagePage ?: return
        // EnglishToSpanish maps to page 0 and SpanishToEnglish to page 1; a null state or a null
        // direction returns earlier and leaves the pager where it is.
        val page = when (selectedLanguagePage) {
            TranslationDirection.EnglishToSpanish -> 0
            TranslationDirection.SpanishToEnglish -> 1
        }
        pagerState.scrollToPage(page)
    }
}
