package app.textfx

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The range a text's size may take: it starts at [max] and shrinks no further than [min].
 */
data class TextSizing(val min: TextUnit, val max: TextUnit)

/**
 * A text that starts at its largest size and shrinks in steps of a tenth while it overflows its
 * bounds, down to the smallest size. Each new size is reported to [onFontSizeChange].
 */
@Composable
fun AutoResizeText(
    text: String,
    sizing: TextSizing? = null,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    textSizing: TextSizing? = null,
    fontSize: Float? = null,
    onFontSizeChange: (Float) -> Unit = {},
    textAlign: TextAlign? = null,
) {
    val range = sizing ?: textSizing ?: TextSizing(style.fontSize, style.fontSize)
    var size by remember(text, range) { mutableFloatStateOf(fontSize ?: range.max.value) }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.sp,
        maxLines = maxLines,
        softWrap = maxLines > 1,
        overflow = overflow,
        textAlign = textAlign,
        style = style,
        onTextLayout = { layout ->
            if (layout.hasVisualOverflow && size > range.min.value) {
                size = maxOf(range.min.value, size * 0.9f)
                onFontSizeChange(size)
            }
        },
    )
}
