/*
 * Animates the list to its first item on each scroll-to-top event; collectLatest cancels an
 * unfinished scroll when a newer event arrives.
 */
package com.caltavik.caltavik.feature.home

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ResultCollectEffect(
    model: HomeViewModel,
    listState: LazyListState,
) {
    model.scrollToTopEvents().collectLatest {
        listState.animateScrollToItem(0)
    }
}
