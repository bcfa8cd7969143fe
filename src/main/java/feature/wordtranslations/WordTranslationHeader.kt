/*
 * Draws the header of a word's translation screen: a back button beside the word as a headline,
 * with a muted hint line beneath. The caller supplies the word and the back action, while the icon
 * comes from WordTranslationHeaderComposables.backIconLambda and all styling comes from AppTheme.
 */
package feature.wordtranslations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.textfx.IconButton
import com.caltavik.caltavik.R
import ui.theme.AppTheme

@Composable
fun WordTranslationHeader(
    modifier: Modifier = Modifier,
    word: String,
    onBackClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 32 dp button is aligned to the row's top rather than centered, so it stays level
            // with the word's first line if a long word wraps.
            IconButton(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Top),
                onClick = onBackClick,
                content = WordTranslationHeaderComposables.backIconLambda
            )
            Text(
                modifier = Modifier.padding(start = AppTheme.dimensions.medium),
                text = word,
                style = AppTheme.typography.headlineMedium,
                color = AppTheme.colorScheme.onSurface
            )
        }
        // The fixed 44 dp indent clears the 32 dp button and does not follow
        // AppTheme.dimensions.medium, so resizing either can misalign the hint.
        Text(
            modifier = Modifier.padding(start = 44.dp),
            text = stringResource(R.string.click_on_a_translation_to_view_all_repertoire_cards_containing_this_translation),
            style = AppTheme.typography.bodyMedium,
            color = AppTheme.extendedColors.muted.text
        )
    }
}
