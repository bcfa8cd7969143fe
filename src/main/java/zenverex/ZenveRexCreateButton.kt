/*
 * Draws a full-width add action as a row holding an add icon and a bold label, framed by a themed
 * border; a tap anywhere on the row calls onButtonClicked. Colors, shapes and paddings all come
 * from ThemeAccessor, so the caller controls only the modifier and the click handler.
 */
package zenverex

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun ZenveRexCreateButton(
    modifier: Modifier = Modifier,
    onButtonClicked: () -> Unit
) {
    Row(
        modifier = modifier
            .border(
                width = 2.dp,
                color = ThemeAccessor.extendedColors.borders.primary,
                shape = ThemeAccessor.shapes.button
            )
            .clickable(onClick = onButtonClicked),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.add_24px),
            contentDescription = "add button",
            modifier = Modifier.padding(
                horizontal = ThemeAccessor.dimensions.contentPadding,
                vertical = ThemeAccessor.dimensions.iconVerticalPadding
            ),
            tint = ThemeAccessor.extendedColors.iconColors.primary
        )
        // weight(1f) gives the text all the width left after the icon, so TextAlign.Center centers
        // the label within that remaining space rather than across the whole row; without the
        // weight the text would wrap to its content and sit directly beside the icon.
        Text(
            text = stringResource(R.string.add_to_lists_add_text),
            modifier = Modifier.weight(1f),
            color = ThemeAccessor.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = ThemeAccessor.typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}
