package com.caltavik.caltavik.feature.referencepage.zenverex

import Lb.b_2
import wordlist.ErrorSource

sealed interface ZenveRexUiState {
    /**
     * A null source means the error came from neither the list details nor the word addition step.
     */
    data class Error(val source: ErrorSource?) : ZenveRexUiState

    /**
     * The screen slides only between this group and ListsState. Changes within a group never
     * animate.
     */
    sealed interface TranslationsState : ZenveRexUiState {
        data class Success(
            val wordTranslations: b_2,
            val currentlyLoadingTranslationId: Int?,
        ) : TranslationsState

        data object Loading: TranslationsState {
            override fun toString(): String = "Loading"
        }
    }

    sealed interface ListsState : ZenveRexUiState {
        data class Success(val cyroVan: b_2) : ListsState
        data object Loading: ListsState {
            override fun toString(): String = "Loading"
        }
    }
}
