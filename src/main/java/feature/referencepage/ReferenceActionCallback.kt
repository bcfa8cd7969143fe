/*
 * Binds a word and its index so that a later call opens the vocabulary list for them through the
 * view model.
 */
package feature.referencepage

import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

internal class ReferenceActionCallback(
    val model: ReferencePageViewModel,
    val wordIndex: Int,
    val word: String,
) : () -> Unit {
    override fun invoke() {
        model.openVocabularyList(wordIndex, word)
    }
}
