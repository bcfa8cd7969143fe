package app.dictionary.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import ui.theme.AppTheme

@Composable
fun CopyrightLabel(
    modifier: Modifier = Modifier
) {
    // Uses onBackground at 38% opacity in the small body style; callers set placement through
    // modifier.
    Text(
        text = stringResource(R.string.copyright),
        modifier = modifier,
        color = AppTheme.colorScheme.onBackground.copy(alpha = 0.38f),
        style = AppTheme.typography.bodySmall,
    )
}
