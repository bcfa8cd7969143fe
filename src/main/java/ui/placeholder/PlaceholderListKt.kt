/*
 * Adds five loading placeholder rows to a lazy list: a section header at index 0, then four tiles,
 * each composed inside a theme whose black level3 colour becomes a light grey. Keys and content
 * types are built from the index, so the header and the tiles get different values. The pulsing
 * alpha extension defined here is also used by the header composable to fade its grey bars.
 */
package ui.placeholder

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.textfx.ScreenBreakpoints
import ui.theme.AppTheme
import ui.theme.ThemeAccessor

// Wraps placeholder content in the app theme with a light grey used for the placeholder shapes.
@Composable
private fun PlaceholderTileTheme(content: @Composable () -> Unit) {
    AppTheme(
        colors =
            ThemeAccessor.extendedColors.let {
                // Equal red, green and blue give a neutral grey at about 84% intensity; only
                // level3 is replaced, so the other black levels keep their theme values.
                val alpha = 0.835f
                it.copy(
                    black =
                        it.black.copy(
                            level3 =
                                Color(
                                    red = alpha,
                                    green = alpha,
                                    blue = alpha,
                                ),
                        ),
                )
            },
        content = content,
    )
}

/**
 * The header has a different layout from the tiles, so it gets its own content type, while indices
 * 1 to 4 share one type and can reuse each other's compositions.
 */
private fun contentType(index: Int) =
    if (index == 0) "HOME_PLACEHOLDER_HEADER_CONTENT_TYPE" else "HOME_PLACEHOLDER_TILE_CONTENT_TYPE"

/**
 * The index is appended in both branches, so all five keys are distinct; for example, index 3
 * yields HOME_PLACEHOLDER_TILE_KEY_3.
 */
private fun keyName(index: Int) =
    if (index == 0) "HOME_PLACEHOLDER_HEADER_KEY_$index" else "HOME_PLACEHOLDER_TILE_KEY_$index"

/**
 * Fades from 0.9 to 0.45 over one second, reverses, and repeats forever; the caller supplies the
 * transition, so everything driven by the same transition pulses in step.
 */
@Composable
fun InfiniteTransition.animatePlaceholderAlpha() =
    animateFloat(
        initialValue = 0.9f,
        targetValue = 0.45f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(durationMillis = 1_000, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        label = "Placeholder alpha animation",
    )

fun LazyListScope.addPlaceholderItems() {
    items(
        count = 5,
        key = ::keyName,
        contentType = ::contentType,
        itemContent = { index ->
            PlaceholderTileTheme {
                // The first item is the section header, the rest are tiles.
                if (index == 0) {
                    PlaceholderSectionHeader()
                } else {
                    val tileModifier =
                        Modifier
                            .widthIn(min = 0.dp, max = ScreenBreakpoints.maxWidth)
                            .padding(horizontal = ThemeAccessor.dimensions.horizontalPadding)
                    // Index 1 maps to SingleWordContent, index 2 to MultiWordTitle, and indices 3
                    // and 4 fall through to MultiWordBody.
                    val style =
                        when (index) {
                            1 -> PlaceholderTextStyle.SingleWordContent
                            2 -> PlaceholderTextStyle.MultiWordTitle
                            else -> PlaceholderTextStyle.MultiWordBody
                        }
                    PlaceholderTile(modifier = tileModifier, type = style)
                }
            }
        },
    )
}
