/*
 * Shows a snackbar saying that a word was added to a named list, with the list name emphasized and
 * the message tappable. The message is assembled as annotated text from localized strings, then
 * laid out beside a list icon in a fixed-height bar whose stacked backgrounds draw a
 * primary-colored edge. Taps on the text go to onListNameClicked.
 */
package zenverex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.data.tables.StyledText
import com.caltavik.caltavik.R as Res
import ui.theme.ThemeAccessor

@Composable
fun WordAddedToListSnackBar(
    modifier: Modifier = Modifier,
    listName: String,
    word: String,
    onListNameClicked: () -> Unit
) {
    val annotatedText =
        buildAnnotatedString {
            // Tags the list-name span with "list"; pop() below closes the span right after the
            // name.
            pushStringAnnotation(tag = "list", annotation = listName)
            append(
                StyledText.boldStyledString(
                    listName,
                    ThemeAccessor.colorScheme.primary
                )
            )
            pop()

            // Spaces are added around the localized phrases here and below so the fragments do not
            // run together.
            append(" ${stringResource(Res.string.has_been_added_to)} ")
            append(StyledText.styledWithUnderline("‘$word’"))

            append(" ${stringResource(Res.string.list)}")
        }

    // Modifier order matters: the primary background fills the padded bar, then the start padding
    // insets the background-colored layer, leaving a primary strip on the start edge.
    Snackbar(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ThemeAccessor.dimensions.spacingSmall)
            .height(56.dp)
            .background(
                color = ThemeAccessor.colorScheme.primary,
                shape = ThemeAccessor.shapes.small
            )
            .padding(start = ThemeAccessor.dimensions.spacingLarge)
            .background(
                color = ThemeAccessor.colorScheme.background,
                shape = ThemeAccessor.shapes.medium
            ),
        containerColor = ThemeAccessor.colorScheme.background
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the text.
            Icon(
                painter = painterResource(Res.drawable.ic_list),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ThemeAccessor.colorScheme.primary
            )
            // Weighted to take the width left after the 24dp icon; onClick ignores the offset, so
            // a tap anywhere in the text calls onListNameClicked.
            ClickableText(
                text = annotatedText,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = ThemeAccessor.dimensions.spacingMedium,
                        end = ThemeAccessor.dimensions.spacingSmall
                    ),
                onClick = { offset ->
                    onListNameClicked()
                }
            )
        }
    }
}
