package ui.drawabletext

import androidx.compose.ui.text.AnnotatedString

/**
 * What DrawableText shows between its icons: styled text or a plain string.
 */
sealed class DrawableContent {
    data class TextContent(val value: AnnotatedString) : DrawableContent()

    data class ResourceContent(val value: String) : DrawableContent()
}
