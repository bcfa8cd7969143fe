/*
 * Draws the voice-translation control strip: a waveform-and-microphone area above a pill-shaped
 * language switch. MicrophoneContainer gets all its state and callbacks from its caller and keeps
 * nothing of its own except a remembered button colour. LanguageSwitch and LanguageItem are
 * private helpers that it composes. Taps go back out through onMicrophoneClicked and
 * onSwitchClicked, and the isSpanish flag decides which language is shown first in the switch.
 */
package lorlelin

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.LANG as Language
import app.data.tables.clickableBounded as appClickable
import kotlinx.collections.immutable.ImmutableList
import ui.theme.ThemeAccessor

/**
 * Stateless entry point: amplitudes feed the waveform, and the two flags choose both the button
 * colour and what the graph shows.
 */
@Composable
internal fun MicrophoneContainer(
    modifier: Modifier = Modifier,
    amplitudes: ImmutableList<Float>,
    isRecording: Boolean,
    isLoading: Boolean,
    isSpanish: Boolean,
    onMicrophoneClicked: () -> Unit,
    onSwitchClicked: () -> Unit,
) {
    val primaryColor = ThemeAccessor.colorScheme.primary
    val secondaryColor = ThemeAccessor.extendedColors.microphone.active
    // The button uses the secondary colour while recording or loading, and the primary colour only
    // when neither is true. The result is recomputed when either flag or either colour changes.
    val microphoneButtonColor = remember(isRecording, isLoading, primaryColor, secondaryColor) {
        when {
            isRecording -> secondaryColor
            isLoading -> secondaryColor
            else -> primaryColor
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ThemeAccessor.colorScheme.background)
            .padding(vertical = ThemeAccessor.dimensions.paddingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The waveform is shown only while recording, and the microphone flag follows isLoading.
        // The chosen colour is passed on so the button matches the current state.
        AudioWaveGraphWithMicrophoneButton(
            amplitudes = amplitudes,
            showWaveform = isRecording,
            showMicrophone = isLoading,
            onMicrophoneClicked = onMicrophoneClicked,
            color = microphoneButtonColor,
        )
        // Padding on the switch itself, not the Column arrangement, is what separates it from the
        // waveform area above.
        LanguageSwitch(
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.paddingLarge),
            isSpanish = isSpanish,
            onClick = onSwitchClicked
        )
    }
}

/**
 * Shows the languages as a swap indicator: the current language, a forward arrow, then the target
 * language. All three sit in one rounded, clickable pill that calls onClick.
 */
@Composable
private fun LanguageSwitch(modifier: Modifier = Modifier, isSpanish: Boolean, onClick: () -> Unit) {
    val verticalPadding = ThemeAccessor.dimensions.paddingExtraSmall
    // The click modifier comes after the background and before the inner padding, so taps on the
    // padded area of the pill are also handled.
    Row(
        modifier = modifier
            .background(
                color = ThemeAccessor.extendedColors.languageSwitch.background,
                shape = RoundedCornerShape(40.dp),
            )
            .appClickable(onClick)
            .padding(
                horizontal = ThemeAccessor.dimensions.paddingMedium,
                vertical = verticalPadding,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When isSpanish is true, ES is shown first and EN last; when it is false, the order is
        // reversed. The two items are always different languages.
        LanguageItem(language = if (isSpanish) Language.ES else Language.EN)
        // The back-arrow drawable, rotated 180 degrees, points right toward the second language.
        // It is decorative, so it has no content description.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back_24dp),
            modifier = Modifier
                .rotate(180F)
                .padding(horizontal = ThemeAccessor.dimensions.paddingSmall),
            contentDescription = null,
            tint = ThemeAccessor.colorScheme.primary,
        )
        LanguageItem(language = if (isSpanish) Language.EN else Language.ES)
    }
}

/**
 * Shows a flag image beside the bold language name. The two branches differ only in their flag
 * drawable and string resource.
 */
@Composable
private fun LanguageItem(modifier: Modifier = Modifier, language: Language) {
    when (language) {
        Language.ES -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The accessibility label is the localised language name with the fixed suffix "
                // flag" added, so screen readers read the name followed by that word.
                Image(
                    painter = painterResource(R.drawable.spain_flag),
                    contentDescription = stringResource(id = R.string.voice_translation_language_spanish) + " flag",
                )
                Text(
                    text = stringResource(id = R.string.voice_translation_language_spanish),
                    modifier = Modifier.padding(
                        start = ThemeAccessor.dimensions.paddingExtraSmall,
                    ),
                    color = ThemeAccessor.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = ThemeAccessor.typography.bodyLarge,
                )
            }
        }

        // Mirrors the Spanish branch, using the United States flag and the English name string.
        Language.EN -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.united_states_flag),
                    contentDescription = stringResource(id = R.string.voice_translation_language_english) + " flag"
                )
                Text(
                    text = stringResource(id = R.string.voice_translation_language_english),
                    modifier = Modifier.padding(
                        start = ThemeAccessor.dimensions.paddingExtraSmall,
                    ),
                    color = ThemeAccessor.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = ThemeAccessor.typography.bodyLarge,
                )
            }
        }
    }
}
