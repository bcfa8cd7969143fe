package com.caltavik.caltavik.feature.referencepage.zenverex

import Lb.b_2
import zenverex.VocabList

/**
 * UI state of a list's items.
 */
sealed interface VocabListUiState {
    data class Success(
        val items: b_2<VocabList>
    ) : VocabListUiState

    /**
     * Carries no cause, so every failure reaches the UI alike.
     */
    data object Error : VocabListUiState
}
