package com.caltavik.caltavik.feature.referencepage.zenverex

import Lb.b_2
import feature.wordtranslations.WordTranslationItem

/**
 * UI state of a list's items.
 */
sealed interface VocabListUiState {
    data class SuccessState(
        val items: b_2<WordTranslationItem>
    ) : VocabListUiState

    /**
     * Carries no cause, so every failure reaches the UI alike.
     */
    data object ErrorState : VocabListUiState
}
