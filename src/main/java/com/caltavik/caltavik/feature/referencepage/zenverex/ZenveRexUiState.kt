/*
 * Models each state of the add-to-list screen as a sealed hierarchy. An error carries an optional
 * source, and the translations and lists groups each have a loading state and a success state.
 * Grouping them lets the screen detect a cross-group move with one type check.
 */
package com.caltavik.caltavik.feature.referencepage.zenverex

import kotlinx.collections.immutable.ImmutableList
import feature.wordtranslations.WordTranslationItem
import zenverex.VocabList
import listmodel.ErrorSource

sealed interface ZenveRexUiState {
    /**
     * A null source makes the screen's retry action dismiss the flow.
     */
    data class ErrorState(val source: ErrorSource?) : ZenveRexUiState

    sealed interface TranslationsState : ZenveRexUiState {
        data class TranslationsSuccess(
            val wordTranslationListItems: ImmutableList<WordTranslationItem>,
            val currentlyLoadingTranslationId: Int?,
        ) : TranslationsState

        data object TranslationsLoading: TranslationsState {
            /**
             * Both loading objects print as "Loading", so their text forms match.
             */
            override fun toString(): String = "Loading"
        }
    }

    sealed interface ListsState : ZenveRexUiState {
        data class ListsSuccess(val vocabListItems: ImmutableList<VocabList>) : ListsState
        data object ListsLoading: ListsState {
            override fun toString(): String = "Loading"
        }
    }
}
