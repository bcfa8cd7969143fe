package com.caltavik.caltavik.feature.referencepage.zenverex

/**
 * State of one remote call made by ZenveRexViewModel.
 */
sealed interface InternalCallState {
    data object Loading : InternalCallState
    data object Success : InternalCallState
    data object Error : InternalCallState
}
