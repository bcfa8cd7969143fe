package pronunciation.ui

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pronunciation3.Region
import ui.drawabletext.DrawableText
import ui.theme.ThemeAccessor

@Composable
fun renderRegionLabel(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    region: Region,
    color: Long,
) {

    // The label resource is what is shown. The region's name resource is resolved here and passed
    // separately as the spoken description.
    DrawableText(
        modifier = modifier,
        iconModifier = Modifier.width(16.dp),
        textModifier = textModifier,
        labelId = region.labelRes,
        spokenDescription = stringResource(region.nameRes),
        style = ThemeAccessor.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
        contentColor = color,
        textAlign = TextAlign.Center,
    )
}
