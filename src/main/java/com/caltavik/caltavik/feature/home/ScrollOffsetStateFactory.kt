/*
 * Creates float state that starts at the raw value of 16.sp, which is 16f, with no font or density
 * scaling applied.
 */
package com.caltavik.caltavik.feature.home

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.unit.sp

internal object ScrollOffsetStateFactory : () -> MutableFloatState {
    override operator fun invoke(): MutableFloatState {
        return mutableFloatStateOf(16.sp.value)
    }
}
