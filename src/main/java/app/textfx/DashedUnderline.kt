package app.textfx

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws a dashed line at startY from startX to endX in the given scope, as text underlines do.
 */
fun drawDashedUnderline(scope: DrawScope, color: Color, endX: Float, startY: Float, startX: Float = 0f) =
    with(scope) {
        drawLine(
            color = color,
            start = Offset(startX, startY),
            end = Offset(endX, startY),
            strokeWidth = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 2.dp.toPx()))
        )
    }

/**
 * Underlines single-line text with the dashed line, offset pixels above its bottom edge.
 */
fun Modifier.dashedUnderline(color: Color, dpWidth: Float) =
    drawBehind { drawDashedUnderline(this, color, endX = size.width, startY = size.height - dpWidth) }
