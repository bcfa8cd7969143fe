/*
 * Renders a centred error block with an error icon, a bold title and a message below it, all taken
 * from resource ids. The private ErrorItem builds the layout; RecognizerErrorItem and
 * TranslationErrorItem each supply a fixed title and message pair and pass no click handler. Both
 * wrappers accept an optional modifier, which ErrorItem applies before its own width, padding and
 * click settings.
 */
package lorlelin.displayitems

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.data.tables.clickableNoRipple
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
private fun ErrorItem(modifier: Modifier, titleRes: Int, messageRes: Int, onClick: (() -> Unit)?) {
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = ThemeAccessor.dimensions.itemSpacing).clickableNoRipple { onClick?.invoke() },
        verticalArrangement = Arrangement.Top, 
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription leaves the icon without an accessibility label, so the title
        // and message text below carry the meaning.
        Image(painter = painterResource(id = R.drawable.ic_error), contentDescription = null)
        // The title sits itemSpacing below the icon, and the message sits textSpacing below the
        // title.
        Text(
            text = stringResource(id = titleRes), 
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.itemSpacing), 
            style = ThemeAccessor.typography.bodyLarge, 
            fontWeight = FontWeight.Bold, 
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = messageRes), 
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.textSpacing), 
            style = ThemeAccessor.typography.bodyMedium, 
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun RecognizerErrorItem(modifier: Modifier = Modifier) {
    // Passing null for onClick makes this block non-interactive, and the same holds for
    // TranslationErrorItem below.
    ErrorItem(modifier, R.string.recognizer_error_title, R.string.recognizer_error_content, null)
}

@Composable
fun TranslationErrorItem(modifier: Modifier = Modifier) {
    ErrorItem(modifier, R.string.translation_error_title, R.string.translation_error_content, null)
}
