package ui.drawabletext

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ui.theme.ThemeAccessor

/**
 * @param modifier Modifier - optional modifier of layout
 * @param iconModifier Modifier - optional modifier of Images, applied to all images
 * @param textModifier Modifier - optional modifier of text
 * @param topIconRes Int - icon at top of text
 * @param iconRes Int - icon at start of text
 * @param bottomIconRes Int - icon at bottom of text
 * @param trailingIconId Int - icon at end of text
 * @param iconTint Color - optional tint for all Images
 * @param text String - text
 * @param annotatedText AnnotatedString - for text with multi-styling, takes priority over text
 * @param style TextStyle - style of text
 * @param color Color - text color
 * @param textAlign TextAlign - alignment of text if multi lines
 * @param maxLines Int - max lines of text
 * @param overflow Overflow - [TextOverflow]
 * @param backgroundColor Color - fill behind the whole layout
 */
@Composable
fun DrawableText(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    @DrawableRes topIconRes: Int? = null,
    @DrawableRes iconRes: Int? = null,
    @DrawableRes bottomIconRes: Int? = null,
    @DrawableRes trailingIconId: Int? = null,
    iconTint: Color? = null,
    text: String? = null,
    annotatedText: AnnotatedString? = null,
    style: TextStyle = ThemeAccessor.typography.bodyLarge,
    color: Color = ThemeAccessor.colorScheme.onBackground,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    backgroundColor: Color = Color.Transparent,
) {
    // annotatedText takes priority over text. When both are null, content is null and only the
    // icons are laid out. The value is rebuilt only when either argument changes.
    val content = remember(text, annotatedText) {
        when {
            annotatedText != null -> DrawableContent.TextContent(value = annotatedText)
            text != null -> DrawableContent.ResourceContent(value = text)
            else -> null
        }
    }
    ConstraintLayout(
        modifier = modifier.background(backgroundColor)
    ) {
        // All four refs are created on every call, but a ref is only placed when its icon is
        // non-null.
        val (startRef, topRef, bottomRef, endRef, center) = createRefs()
        Box(
            modifier = Modifier.constrainAs(center) {
                // Each side of the text links to the neighbouring icon only when that icon is
                // present, otherwise to the parent, so no link points at a ref that was never
                // placed.
                top.linkTo(
                    anchor = if (topIconRes != null) {
                        topRef.bottom
                    } else {
                        parent.top
                    }
                )
                bottom.linkTo(
                    anchor = if (bottomIconRes != null) {
                        bottomRef.top
                    } else {
                        parent.bottom
                    }
                )
                start.linkTo(
                    anchor = if (iconRes != null) {
                        startRef.end
                    } else {
                        parent.start
                    }
                )
                end.linkTo(
                    anchor = if (trailingIconId != null) {
                        endRef.start
                    } else {
                        parent.end
                    }
                )
                // preferredWrapContent lets the text wrap to its own width but shrink to the space
                // between its links, so long text wraps rather than running under the start or end
                // icon.
                width = Dimension.preferredWrapContent
            },
            contentAlignment = Alignment.TopStart
        ) {
            // A null content leaves the Box empty, though it still takes part in the layout.
            when (content) {
                is DrawableContent.TextContent -> {
                    Text(
                        modifier = textModifier,
                        text = content.value,
                        color = color,
                        overflow = overflow,
                        textAlign = textAlign,
                        maxLines = maxLines,
                        style = style
                    )
                }

                is DrawableContent.ResourceContent -> {
                    // This matches the branch above except that it passes a String instead of an
                    // AnnotatedString.
                    Text(
                        modifier = textModifier,
                        text = content.value,
                        color = color,
                        overflow = overflow,
                        textAlign = textAlign,
                        maxLines = maxLines,
                        style = style
                    )
                }

                else -> {}
            }
        }
        // top icon
        if (topIconRes != null) {
            // iconModifier is reused for every icon. A null tint gives no colour filter, so the
            // drawable keeps its own colours.
            Image(
                painter = painterResource(id = topIconRes),
                contentDescription = null,
                modifier = iconModifier.constrainAs(topRef) {
                    // The top icon sits at the parent's top and is centred on the text's width
                    // rather than the parent's. Its links are horizontal while the text's top link
                    // is vertical, so the two refs do not form a cycle.
                    top.linkTo(anchor = parent.top)
                    start.linkTo(anchor = center.start)
                    end.linkTo(anchor = center.end)
                },
                colorFilter = iconTint?.run { ColorFilter.tint(color = this) }
            )
        }
        // start icon
        if (iconRes != null) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = iconModifier.constrainAs(startRef) {
                    // The start icon is vertically centred on the text box.
                    top.linkTo(anchor = center.top)
                    bottom.linkTo(anchor = center.bottom)
                    start.linkTo(anchor = parent.start)
                },
                colorFilter = iconTint?.run { ColorFilter.tint(color = this) }
            )
        }
        // bottom icon
        if (bottomIconRes != null) {
            Image(
                painter = painterResource(id = bottomIconRes),
                contentDescription = null,
                modifier = iconModifier.constrainAs(bottomRef) {
                    bottom.linkTo(anchor = parent.bottom)
                    start.linkTo(anchor = center.start)
                    end.linkTo(anchor = center.end)
                },
                colorFilter = iconTint?.run { ColorFilter.tint(color = this) }
            )
        }
        // end icon
        if (trailingIconId != null) {
            Image(
                painter = painterResource(id = trailingIconId),
                contentDescription = null,
                modifier = iconModifier.constrainAs(endRef) {
                    top.linkTo(anchor = center.top)
                    bottom.linkTo(anchor = center.bottom)
                    end.linkTo(anchor = parent.end)
                },
                colorFilter = iconTint?.run { ColorFilter.tint(color = this) }
            )
        }
    }
}
