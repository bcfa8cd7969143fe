/*
 * Builds Compose AnnotatedStrings with whole-string bold, color or link spans, and an underline
 * placed on a pipe-delimited segment. Each function returns a new AnnotatedString wrapping its
 * input, and the StyledText object forwards to the extension functions with the text as the first
 * argument.
 */
package app.data.tables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.util.formatCommas
import app.util.removePipes
import java.util.regex.Pattern

/**
 * The default Color.Unspecified applies bold only and leaves the text's inherited color.
 */
fun AnnotatedString.boldStyled(color: Color = Color.Unspecified): AnnotatedString = buildAnnotatedString {
    withStyle(SpanStyle(color = color, fontWeight = FontWeight.Bold)) {
        append(this@boldStyled)
    }
}

fun String.boldStyled(color: Color = Color.Unspecified): AnnotatedString = buildAnnotatedString {
    withStyle(SpanStyle(color = color, fontWeight = FontWeight.Bold)) {
        append(this@boldStyled)
    }
}

fun AnnotatedString.colorStyled(color: Color): AnnotatedString = buildAnnotatedString {
    withStyle(SpanStyle(color = color)) {
        append(this@colorStyled)
    }
}

/**
 * Offsets are measured on the formatted text with its pipes included, but applied to the text
 * after removePipes. For example, "a |big| cat" splits into ["a ", "big", " cat"], giving the
 * underline range 2 to 5.
 */
fun String.styledWithUnderline(color: Color): AnnotatedString {
    val formatted = formatCommas()
    val masked = formatted.removePipes()
    val mAnnotatedSpanned = masked.toAnnotatedString()

    return if (formatted.contains("|")) {
        // Pattern.quote makes the pipe a literal, not regex alternation. dropLastWhile removes
        // trailing empty pieces, so "abc|" yields one piece and gets no underline.
        val words = formatted.split(Pattern.quote("|").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        if (words.size > 1) {
            // Underline spans the text between the first and the second pipe
            val stringWithStyle = words[0].length to (words[0].length + words[1].length)

            // An empty middle segment, as in "a||b", gives the range 1 to 1 and returns the text
            // unstyled.
            if (stringWithStyle.first == stringWithStyle.second) {
                mAnnotatedSpanned
            } else {
                val builder = AnnotatedString.Builder()
                builder.addStyle(
                    SpanStyle(color = color, textDecoration = TextDecoration.Underline),
                    start = stringWithStyle.first,
                    end = stringWithStyle.second
                )
                builder.append(mAnnotatedSpanned)
                builder.toAnnotatedString()
            }
        } else mAnnotatedSpanned

    } else mAnnotatedSpanned
}

fun String.toAnnotatedString() = this.let { AnnotatedString(it) }

/**
 * The styling functions above, called with the text as their first argument.
 */
object StyledText {
    fun toAnnotatedString(text: String) = text.toAnnotatedString()
    fun colorStyled(styledString: AnnotatedString, color: Color) = styledString.colorStyled(color)
    fun boldStyled(styledString: AnnotatedString, color: Color = Color.Unspecified) = styledString.boldStyled(color)
    fun boldStyledString(text: String, color: Color = Color.Unspecified) = text.boldStyled(color)
    fun styledWithUnderline(text: String, color: Color = Color.Unspecified) = text.styledWithUnderline(color)

    // A link reads as the colored text, underlined.
    fun linkStyled(styledString: AnnotatedString, color: Color): AnnotatedString = buildAnnotatedString {
        withStyle(SpanStyle(color = color, textDecoration = TextDecoration.Underline)) {
            append(styledString)
        }
    }
}
