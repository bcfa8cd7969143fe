/*
 * Suspend effect that loads phrases for one word definition and then asks for its translations
 * only when the translation state for the chosen direction is still empty.
 */
package feature.referencepage

import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.referencepage.WordDefinition

internal class AddWordEffect(
    private val viewModel: ReferencePageViewModel,
    private val isPersonal: Boolean,
    private val addWordViewModel: ZenveRexViewModel,
    private val definition: WordDefinition,
) {
    suspend operator fun invoke() {
        // Phrases are loaded before the vocab state is read. The state read is the English or Spanish
        // one,
        // chosen by isPersonal.
        viewModel.loadPhrasesIfConnected(isPersonal)
        val vocab = if (isPersonal) {
            addWordViewModel.enWordTranslations().value
        } else {
            addWordViewModel.esWordTranslations().value
        }
        // A non-null state skips the request, so running the effect again for the same direction
        // does not reload the translations.
        if (vocab == null) {
            // For example, a Spanish definition with isPersonal true sends isEnToEs true and
            // isEnWord false.
            addWordViewModel.loadWordTranslations(
                wordId = definition.dictionaryId?.toString().orEmpty(),
                word = definition.word,
                isEnToEs = isPersonal,
                isEnWord = !definition.isSpanish,
            )
        }
    }
}
