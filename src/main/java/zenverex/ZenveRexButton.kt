/*
 * Draws a bordered, clickable box around a small vertical-dots icon, with the icon and border
 * colors chosen by the caller.
 */
package zenverex

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun ZenveRexButton(
    modifier: Modifier = Modifier,
    iconColor: Color,
    borderColor: Color,
    onButtonClicked: () -> Unit
) {
    // Border and click handler both sit on the box, so the whole bordered area, not only the 16 dp
    // icon, takes taps.
    Box(
        modifier = modifier
            .border(
                width = 2.dp,
                color = borderColor,
                shape = ThemeAccessor.shapes.button
            )
            .clickable(onClick = onButtonClicked),
        contentAlignment = Alignment.TopStart
    ) {
        // Being the only child, align(Center) overrides the box's TopStart, so TopStart has no
        // visible effect here.
        Icon(
            painter = painterResource(R.drawable.more_vert_24px),
            contentDescription = "Add to List",
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.Center),
            tint = iconColor
        )
    }
}
