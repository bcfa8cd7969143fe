/*
 * Holds either a list's translation items or a single error state.
 */
package com.caltavik.caltavik.feature.referencepage.zenverex

import kotlinx.collections.immutable.ImmutableList
import feature.wordtranslations.WordTranslationItem

/**
 * UI state of a list's items.
 */
sealed interface VocabListUiState {
    data class SuccessState(
        val items: ImmutableList<WordTranslationItem>
    ) : VocabListUiState

    /**
     * Carries no data and has one shared instance.
     */
    data object ErrorState : VocabListUiState
}
