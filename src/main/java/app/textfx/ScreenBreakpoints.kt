package app.textfx

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Widths that switch layouts: a screen at least [tabletMinWidth] wide gets the tablet layout, and
 * content, tiles and dialogs stop growing at their max widths. The screens read the same
 * breakpoint under several names.
 */
object ScreenBreakpoints {
    val tabletMinWidth: Dp = 600.dp
    val maxWidth: Dp = 600.dp
    val dialogMaxWidth: Dp = 420.dp
    val maxTileWidth: Dp = 400.dp

    val tabletWidth: Dp get() = tabletMinWidth
    val tabletBreakpoint: Dp get() = tabletMinWidth
    val minTabletWidth: Dp get() = tabletMinWidth
    val largeScreenMinWidth: Dp get() = tabletMinWidth
    val wideLayoutMinWidth: Dp get() = tabletMinWidth
    val wideScreenMinWidth: Dp get() = tabletMinWidth
    val medium: Dp get() = tabletMinWidth
    val BottomNavHidden: Dp get() = tabletMinWidth
    val TABLET_THRESHOLD: Dp get() = tabletMinWidth

    fun tabletMinWidth(): Dp = tabletMinWidth
    fun tabletWidth(): Dp = tabletMinWidth
    fun mediumBreakpoint(): Dp = tabletMinWidth
    fun maxWidth(): Dp = maxWidth
    fun defaultMaxWidth(): Dp = maxWidth
    fun contentMaxWidth(): Dp = maxWidth
}
