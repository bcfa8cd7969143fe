/*
 * Draws a conjugated verb on a Canvas, with a dashed underline under each line, inside a clickable
 * box that calls onClick. The text is measured against the box's maximum width with at most two
 * lines. The measured size is written into height and width state, which the box's minimum height
 * and the canvas width read, so the layout is resized on a later pass. Underlines are drawn before
 * the text.
 */
package app.conjugation3

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.tables.StyledText
import app.textfx.drawDashedUnderline
import ui.theme.ThemeAccessor

@Composable
fun HighlightedConjugationText(
    modifier: Modifier = Modifier,
    conjugatedVerb: String,
    onClick: () -> Unit
) {
    val tr = rememberTextMeasurer()
    // Both start at 0.dp, so the first layout has an empty-width canvas until the draw block
    // stores the measured size.
    var height by remember { mutableStateOf(0.dp) }
    var width by remember { mutableStateOf(0.dp) }

    val typo = ThemeAccessor.typography.bodyMedium
    val color = ThemeAccessor.extendedColors.highlight.main
    val underlineColor = ThemeAccessor.extendedColors.accent.main

    BoxWithConstraints(
        modifier = modifier.heightIn(min = height).clickable { onClick() },
        contentAlignment = Alignment.CenterStart,
    ) {
        Canvas(Modifier.width(width)) {
            val text = StyledText.styledWithUnderline(conjugatedVerb, color)

            // Only the width is bounded, so a long verb wraps to a second line instead of running
            // past the box.
            val constraints = Constraints(maxWidth = maxWidth.roundToPx())
            val result = tr.measure(
                text = text,
                style = typo,
                maxLines = 2,
                constraints = constraints
            )
            // Size the layout to the measured text
            height = result.size.height.toDp()
            width = result.size.width.toDp()
            if (result.lineCount == 2) {
                // Text wrapped: underline each of the two lines separately
                val isFirstLineFinished = result.getLineEnd(0, true)
                val endFirstUnderline = result.getHorizontalPosition(isFirstLineFinished, true)
                drawDashedUnderline(
                    scope = this,
                    color = underlineColor,
                    endX = if (endFirstUnderline > 0) endFirstUnderline else result.size.width.toFloat(),
                    startY = center.y - (3f).sp.toPx(),
                )
                drawDashedUnderline(
                    scope = this,
                    color = underlineColor,
                    endX = result.getLineRight(1),
                    startY = (result.getLineBottom(1) / 2) + center.y -
                            (2f).sp.toPx(),
                )
            } else {
                drawDashedUnderline(
                    scope = this,
                    color = underlineColor,
                    endX = result.getLineRight(0) - result.getLineLeft(0),
                    startY = (result.getLineBottom(0) / 2) + center.y -
                            (2.5f).sp.toPx()
                )
            }
            // Centres the text vertically on the canvas: a 40px high layout with center.y at 20 is
            // drawn from y 0.
            drawText(
                textLayoutResult = result,
                topLeft = Offset(0f, center.y - (result.size.height / 2))
            )
        }
    }
}
