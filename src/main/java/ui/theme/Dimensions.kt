/*
 * Holds the theme's spacing sizes in dp, from 4 up to 24.
 */
package ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Marks instances as never changing after construction, so Compose can skip recomposition when
 * they are equal.
 */
@Immutable
data class Dimensions (

    val guideline: Dp = 24.dp,
    val spacingXLarge: Dp = 24.dp,
    val spacingLarge: Dp = 20.dp,
    val spacingMedium: Dp = 16.dp,
    val spacingSmall: Dp = 12.dp,
    val spacingXSmall: Dp = 8.dp,
    val spacingXXSmall: Dp = 4.dp,

)
