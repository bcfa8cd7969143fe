package com.caltavik.caltavik.feature.home

import app.homefeed.HomeItem
import app.streaks.StreaksInfo
import app.tense.FeedList

sealed interface HomeUiState {
    data object Loading : HomeUiState
    /**
     * A loaded feed can come with null streaksInfo.
     */
    data class Normal(
        val feed: FeedList<HomeItem>,
        val streaksInfo: StreaksInfo?
    ) : HomeUiState

    /**
     * Error still carries the word-of-the-day tile, which may be null.
     */
    data class Error(val ralteTo: HomeItem.Tile?) : HomeUiState
}
