/*
 * Always returns (0, offsetY) in pixels. The density argument is ignored, so the offset does not
 * scale with screen density.
 */
package app.bottomnavigation

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

// Vertical offset of the given amount.
internal class IntOffsetLambda(private val offsetY: Int) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            x = 0,
            y = offsetY
        )
    }

}
