/*
 * Lays out a centered title and a sub-header that includes the given word, with the layout
 * switching on isEnToEs. When isEnToEs is false, a drag-handle icon appears above the title and
 * the top padding is contentPadding; when true, the handle is omitted and headerTopPadding is used
 * instead.
 */
package zenverex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun ZenveRexHeader(
    modifier: Modifier = Modifier,
    word: String,
    isEnToEs: Boolean,
) {
    val topPadding = if (isEnToEs) {
        ThemeAccessor.dimensions.headerTopPadding
    } else {
        ThemeAccessor.dimensions.contentPadding
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = topPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        if (!isEnToEs) {
            // The handle's own bottom padding separates it from the title, and the column's top
            // padding still applies above it.
            Icon(
                painter = painterResource(R.drawable.drag_handle_24px),
                contentDescription = "Drag handle",
                modifier = Modifier.padding(
                    bottom = ThemeAccessor.dimensions.contentPadding
                )
            )
        }
        Text(
            text = stringResource(R.string.add_to_lists_header),
            style = ThemeAccessor.typography.headlineMedium
        )
        // The word fills the format argument of add_to_lists_sub_header as given, so an empty word
        // still renders the surrounding text.
        Text(
            text = stringResource(R.string.add_to_lists_sub_header, word),
            modifier = Modifier.padding(
                top = ThemeAccessor.dimensions.subHeaderTopPadding
            ),
            color = ThemeAccessor.extendedColors.textColors.secondary,
            style = ThemeAccessor.typography.bodyMedium
        )
    }
}
