/*
 * Draws a tappable search bar: a search icon, the current query or a placeholder whose font
 * shrinks to fit, and voice and camera buttons. Tapping the bar calls onClick with no ripple,
 * while each button calls its own callback. The font size that AutoResizeText settles on is kept
 * in saveable state and also passed to onFontAdjusted.
 */
package app.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.textfx.AutoResizeText
import app.textfx.IconButton2
import app.textfx.TextSizing
import app.data.tables.clickableNoRipple
import ui.theme.ThemeAccessor as Theme

@Composable
fun HomeSearchBar(
    modifier: Modifier = Modifier,
    searchQuery: String,
    onClick: () -> Unit,
    onOpenLorleLinClick: () -> Unit,
    onOpenCameraClick: () -> Unit,
    onFontAdjusted: (Float) -> Unit
) {
    // Starts at 16 sp, the top of the TextSizing range, and keeps the last size AutoResizeText
    // reported, which is passed back in as fontSize on the next composition.
    val fontSizeState = rememberSaveable { mutableFloatStateOf(16.sp.value) }
    val noSearchQueryDummyText = stringResource(id = R.string.no_search_query_dummy_text)

    // Shows a placeholder text while the search query is empty
    val displayText by remember(searchQuery) {
        // Recomputed only when searchQuery changes: "" gives the placeholder, while "cat" gives
        // "cat".
        mutableStateOf(if (searchQuery.isNotEmpty()) searchQuery else noSearchQueryDummyText)
    }
    val colors = Theme.colorScheme
    val dimensions = Theme.dimensions
    val extendedColors = Theme.extendedColors
    val shapes = Theme.shapes
    val typography = Theme.typography

    // Order matters here: the shadow is drawn before the surface background, and both paddings
    // come before clickableNoRipple, so the tap target is the area inside the padding.
    val barModifier = modifier
        .fillMaxWidth()
        .height(48.dp)
        .shadow(4.dp, shape = shapes.medium)
        .background(colors.surface)
        .padding(vertical = dimensions.small)
        .padding(start = dimensions.medium)
        .clickableNoRipple(onClick = onClick)

    Row(modifier = barModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = R.drawable.search),
            contentDescription = "Search icon",
            tint = extendedColors.iconColors.tint
        )

        // weight(1f) gives the text all the width the icon and buttons leave, so long text first
        // shrinks from 16 toward 12 sp and is then ellipsized.
        AutoResizeText(
            text = displayText,
            textSizing = TextSizing(12.sp, 16.sp),
            modifier = Modifier.padding(start = dimensions.small).weight(1f),
            color = extendedColors.textColors.primary,
            overflow = TextOverflow.Ellipsis,
            fontSize = fontSizeState.floatValue,
            style = typography.bodyLarge,
            onFontSizeChange = { size ->
                fontSizeState.floatValue = size
                onFontAdjusted(size)
            }
        )

        IconButton2(modifier = Modifier.padding(start = dimensions.large, end = dimensions.large), icon = R.drawable.voice, onClick = onOpenLorleLinClick)

        // The end padding matches the bar's medium start padding, so the row looks symmetric.
        IconButton2(modifier = Modifier.padding(end = dimensions.medium), icon = R.drawable.camera, onClick = onOpenCameraClick)
    }
}
