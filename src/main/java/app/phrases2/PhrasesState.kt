/*
 * Three states per language: Loading before and during a fetch, Error for a failed or empty
 * result, and Success holding an immutable phrase list.
 */
package app.phrases2

import com.caltavik.caltavik.model.referencepage.TranslationPhrase
import kotlinx.collections.immutable.ImmutableList

sealed interface PhrasesState {
    data object Loading : PhrasesState
    data object Error : PhrasesState
    data class Success(val phrases: ImmutableList<TranslationPhrase>) : PhrasesState
}
