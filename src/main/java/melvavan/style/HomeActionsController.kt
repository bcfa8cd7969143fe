package melvavan.style

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One app-wide channel from the other screens to the home screen: requests to reload the learning
 * feed (after sign-in, settings or language changes) and the loading state of a reload.
 */
class HomeActionsController {
    private val loadingState = MutableStateFlow(false)
    private val reloadRequestsFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private var enabled = false
    private var playerRefresh = false
    private var refreshError = false

    fun loading(): StateFlow<Boolean> = loadingState.asStateFlow()

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    /** Each request is delivered, even when it repeats the last one. */
    fun reloadRequests(): SharedFlow<Boolean> = reloadRequestsFlow.asSharedFlow()

    fun setShouldRefresh(shouldRefresh: Boolean) {
        reloadRequestsFlow.tryEmit(shouldRefresh)
    }

    fun setShouldRefreshHome(shouldRefresh: Boolean) = setShouldRefresh(shouldRefresh)

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    fun setPlayerRefresh(shouldRefresh: Boolean) {
        playerRefresh = shouldRefresh
    }

    fun setRefreshError(hasError: Boolean) {
        refreshError = hasError
    }
}
