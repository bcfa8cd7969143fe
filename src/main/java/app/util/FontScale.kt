package app.util

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A text size that stays at [value] sp whatever the user's font scale: sp grows with fontScale, so
 * dividing by it first cancels that growth (small badges keep their size).
 */
fun nonScaledSp(value: Int, fontScale: Float): TextUnit = (value / fontScale).sp
