/*
 * Renders a help screen for the pronunciation player. It has a top row with back and close icon
 * buttons at opposite edges, then a padded body with a header, three explanatory paragraphs and a
 * centered learn-more text button. The screen holds no state: its three click callbacks pass
 * straight through to the buttons, so the caller decides what back, close and learn-more do. All
 * text comes from string resources, and colors, spacing and typography come from AppTheme.
 */
package renvilia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.textfx.IconButton as AppIconButton
import com.caltavik.caltavik.R.string as AppString
import ui.theme.AppTheme

/**
 * The caller's modifier is applied only to the outer Column; the top row and the help body build
 * their own modifiers.
 */
@Composable
fun PronunciationPlayerHelpScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onCloseClicked: () -> Unit,
    onLearnMoreClicked : () -> Unit,

) {
            Column(
                modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    // Both icon buttons are fixed at 32 dp and tinted with the theme's onPrimary
                    // color; their content descriptions come from resources so screen readers can
                    // announce them.
                    AppIconButton(onClick = onBackClick, modifier = Modifier.size(32.dp)) {
                        Icon(
                            imageVector = Icons.Rounded.ArrowBack,
                            contentDescription = stringResource(AppString.back_button_talk_back),
                            tint = AppTheme.colorScheme.onPrimary
                        )
                    }
                    // This weighted spacer takes the row's leftover width, pushing the close
                    // button to the trailing edge; without it both buttons would sit together at
                    // the start.
                    Spacer(Modifier.weight(1f))
                    AppIconButton(onClick = onCloseClicked, modifier = Modifier.size(32.dp)) {
                        Icon(
                            imageVector = Icons.Rounded.Close,
                            contentDescription = stringResource(AppString.close_button_talk_back),
                            tint = AppTheme.colorScheme.onPrimary
                        )
                    }
                }

                // onLearnMoreClicked is passed positionally as the helper's onClick parameter, so
                // the parameter order of PronunciationPlayerHelp must stay as it is.
                PronunciationPlayerHelp(modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding, vertical = AppTheme.dimensions.mediumSpacing), onLearnMoreClicked)
            }

}

@Composable
private fun PronunciationPlayerHelp(modifier: Modifier = Modifier, onClick : () -> Unit) {
    // The background is chained after the caller's padding, so it fills only the area inside that
    // padding, not the padded margin.
    Column(
        modifier = modifier
            .background(AppTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(AppString.pronunciation_player_help_header),
            style = AppTheme.typography.displaySmall,
        )
        // The description gets largeSpacing above it, a bigger gap from the header than the
        // mediumSpacing between the later paragraphs.
        Text(
            text = stringResource(AppString.pronunciation_player_help_description),
            modifier = Modifier.padding(top = AppTheme.dimensions.largeSpacing),
            style = AppTheme.typography.bodyLarge,
        )
        Text(
            text = stringResource(AppString.pronunciation_menu_desc),
            modifier = Modifier.padding(top = AppTheme.dimensions.mediumSpacing),
            style = AppTheme.typography.bodyLarge,
        )
        Text(
            text = stringResource(AppString.loop_button_desc),
            modifier = Modifier.padding(top = AppTheme.dimensions.mediumSpacing),
            style = AppTheme.typography.bodyLarge,
        )

        // align(CenterHorizontally) overrides the column's Start alignment for this button only.
        TextButton(onClick = onClick, modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = AppTheme.dimensions.mediumSpacing)) {
            Text(text = stringResource(AppString.learn_more_diacritics), style = AppTheme.typography.bodyLarge)
        }
    }

}
