/*
 * Maps a home feed item to the value returned by its contentTypeName extension.
 */
package com.caltavik.caltavik.feature.home

import app.homefeed.HomeItem
import app.homefeed.contentTypeName

internal object ItemUiMapper : (HomeItem) -> Any {
    override operator fun invoke(item: HomeItem): Any = item.contentTypeName()
}
