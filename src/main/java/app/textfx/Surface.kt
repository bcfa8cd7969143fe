package app.textfx

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A Material surface in the given colours whose content is a column inset by contentPadding.
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    color: Color,
    contentColor: Color,
    contentPadding: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit,
) = androidx.compose.material3.Surface(modifier = modifier, color = color, contentColor = contentColor) {
    Column(modifier = Modifier.padding(contentPadding), content = content)
}
