/*
 * Maps a home feed item to its tileId, typed as Any.
 */
package com.caltavik.caltavik.feature.home

import app.homefeed.HomeItem

internal object ItemValueMapper : (HomeItem) -> Any {
    override operator fun invoke(item: HomeItem): Any = item.tileId
}
