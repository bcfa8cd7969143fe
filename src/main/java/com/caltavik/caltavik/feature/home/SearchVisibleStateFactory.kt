/*
 * Creates visibility state that starts as true, so the search bar counts as visible until
 * something sets it to false.
 */
package com.caltavik.caltavik.feature.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SearchVisibleStateFactory : () -> MutableState<Boolean> {
    override operator fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
