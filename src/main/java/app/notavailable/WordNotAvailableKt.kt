/*
 * Shows a notice that a word cannot be shown: an illustration, a title, a message naming the word,
 * and an OK button. WordNotAvailableRoute picks the container, either a rounded themed box or a
 * bottom sheet, and both wrap the same WordNotAvailableScreen. The OK button always calls
 * onDismiss, and in sheet mode the same callback is also handed to BottomSheetLayout.
 */
package app.notavailable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.bottomsheet.BottomSheetLayout
import app.textfx.Card
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun WordNotAvailableRoute(
    modifier: Modifier = Modifier,
    word: String,
    isFullscreen: Boolean,
    onDismiss: () -> Unit,
) {
    // Fullscreen mode supplies its own card-shaped clip and background; the caller's modifier goes
    // to the inner Column rather than to this Box.
    if (isFullscreen) {
        Box(
            modifier = Modifier
                .clip(ThemeAccessor.shapes.card)
                .background(ThemeAccessor.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            WordNotAvailableScreen(
                modifier = modifier,
                word = word,
                onDismiss = onDismiss
            )
        }
    } else {
        // Otherwise the same screen sits inside the bottom sheet, which receives onDismiss as
        // well.
        BottomSheetLayout(
            onDismiss = onDismiss
        ) {
            WordNotAvailableScreen(
                modifier = modifier,
                word = word,
                onDismiss = onDismiss
            )
        }
    }
}

@Composable
fun WordNotAvailableScreen(
    modifier: Modifier = Modifier,
    word: String,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(ThemeAccessor.spacing.card),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.illustration_not_available),
            contentDescription = "something went wrong",
        )

        Text(
            text = stringResource(id = R.string.word_not_available_title),
            style = ThemeAccessor.typography.displayMedium,
            modifier = Modifier.padding(top = ThemeAccessor.spacing.item)
        )

        // The word fills the string resource's format argument, so the message text needs a
        // placeholder for it.
        Text(
            text = stringResource(id = R.string.word_not_available_message, word),
            style = ThemeAccessor.typography.bodyLarge,
            textAlign = TextAlign.Center,
            color = ThemeAccessor.extendedColors.textColors.secondary,
            modifier = Modifier.padding(top = ThemeAccessor.spacing.itemSecondary)
        )

        // The pill-shaped card acts as the OK button; tapping it calls onDismiss, the same
        // callback the container gets.
        Card(
            modifier = Modifier.padding(top = ThemeAccessor.spacing.item),
            shape = ThemeAccessor.shapes.pill,
            onClick = onDismiss
        ) {
            // Uses the platform's own OK string rather than an app resource.
            Text(text = stringResource(id = android.R.string.ok))
        }
    }
}
