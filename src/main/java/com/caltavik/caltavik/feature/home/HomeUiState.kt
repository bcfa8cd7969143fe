/*
 * Models the home screen as loading, as a normal state holding an immutable feed and optional
 * streaks info, or as an error that may be tied to one tile.
 */
package com.caltavik.caltavik.feature.home

import app.homefeed.HomeItem
import app.streaks.StreaksInfo
import kotlinx.collections.immutable.ImmutableList as FeedList

sealed interface HomeUiState {
    data object LoadingState : HomeUiState
    data class NormalState(
        val feed: FeedList<HomeItem>,
        val streaksInfo: StreaksInfo?
    ) : HomeUiState

    data class ErrorState(val ralteTo: HomeItem.Tile?) : HomeUiState
}
