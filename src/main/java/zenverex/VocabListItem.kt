/*
 * Draws one tappable row for a VocabList: a 24 dp icon loaded through Coil, the list name taking
 * the spare width, and the word count at the right end. The row background is a gradient picked by
 * the list's backgroundSvg index and drawn in the theme's item shape. A tap passes the whole
 * VocabList back to onListClicked. Spacing, shape, type styles and colours all come from
 * ThemeAccessor.
 */
package zenverex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.caltavik.caltavik.R
import melvavan.style.gradientForIndex
import ui.theme.ThemeAccessor

@Composable
fun VocabListItem(
    modifier: Modifier = Modifier,
    list: VocabList,
    onListClicked: (VocabList) -> Unit
) {
    // The Coil image request builder below needs a Context.
    val context = LocalContext.current
    // Modifier order matters here: the bottom padding comes first, so the gap between rows sits
    // outside the clickable area and the gradient. The second padding comes after the background,
    // so it insets the content inside the coloured shape.
    Row(
        modifier = modifier
            .padding(bottom = ThemeAccessor.getDimensions().itemSpacing)
            .clickable { onListClicked(list) }
            .background(
                brush = gradientForIndex(list.backgroundSvg),
                shape = ThemeAccessor.getShapes().itemShape
            )
            .padding(
                horizontal = ThemeAccessor.getDimensions().horizontalPadding,
                vertical = ThemeAccessor.getDimensions().innerSpacing
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // SvgDecoder lets SVG icons decode. While the image loads, placeholder is shown. Because
        // iconUrl may be null, fallback covers a list with no icon.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(list.iconUrl)
                .decoderFactory(SvgDecoder.Factory())
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            placeholder = painterResource(id = R.drawable.error_placeholder),
            fallback = painterResource(id = R.drawable.error_placeholder)
        )
        // The weight of 1f makes the name fill all width left over, pushing the count to the row's
        // end.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = ThemeAccessor.getDimensions().innerSpacing),
            style = ThemeAccessor.getTypography().bodyLarge,
            text = list.name
        )
        // A wordCount of 42 is shown as "42", in the subtle text colour.
        Text(
            modifier = Modifier
                .padding(start = ThemeAccessor.getDimensions().itemSpacing),
            style = ThemeAccessor.getTypography().bodyMedium,
            text = list.wordCount.toString(),
            color = ThemeAccessor.getExtendedColors().textColors.subtle
        )
    }
}
