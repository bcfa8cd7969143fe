/*
 * Click handler that records an opened entry along with whether the lookup started from English.
 */
package feature.referencepage

import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.referencepage.WordDefinition

internal class WordClickHandler(
    private val viewModel: ReferencePageViewModel,
    private val resultCount: Int,
    private val position: Int,
    private val definition: WordDefinition,
) : (String) -> Unit {
    override fun invoke(word: String) {
        viewModel.trackEntryOpened(
            word = word,
            isFromEnglish = if (resultCount > 1) {
                position == 0
            } else {
                !definition.isSpanish
            },
        )
    }
}
