/*
 * Renders the participle block of a verb's conjugation: a clickable underlined title, then the
 * present and past participle forms. ParticiplesSection decides whether each form is playing, then
 * picks one of two layouts. When audio buttons are shown, the layout is a label column
 * (TensesColumn) beside a form column (ParticiplesColumn) that adds small audio buttons. Otherwise
 * it uses two ConjugationRow entries. Every tap is passed up through callbacks: labels and the
 * title open a ParticipleArticleType article, forms go to onVerbClicked, and audio buttons go to
 * onAudioButtonClicked.
 */
package app.conjugation3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.audioplayer.ui.AudioButtonWithShake
import app.conjugation.ui.SingleLineHighlightedConjugationText
import app.conjugation4.ConjugationItem
import app.util.removePipes
import conjugation.ParticipleArticleType
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/**
 * Holds no state of its own. The playing flags are derived here and passed down, so both layouts
 * and both audio callbacks see the same values in one composition.
 */
@Composable
fun ParticiplesSection(
    modifier: Modifier = Modifier,
    participle: ConjugationItem.Participle,
    isAudioEnabled: Boolean,
    showAudioButtons: Boolean,
    onAudioButtonClicked: (text: String, translation: String, isPlaying: Boolean) -> Unit,
    isCurrentlyPlaying: (url: String) -> Boolean,
    onVerbClicked: (String) -> Unit,
    onOpenParticipleArticle: (ParticipleArticleType) -> Unit,
) {
    // Computed on every recomposition, so a new participle or a playback change is reflected. The
    // lookup key is presentText/pastText, the same value later passed as the
    // callback's second argument. Disabled audio always yields false.
    val isPastPlaying = isAudioEnabled && isCurrentlyPlaying(participle.pastText)
    val isPresentPlaying = isAudioEnabled && isCurrentlyPlaying(participle.presentText)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping the title opens the general participle article rather than one tense's article.
        // The bottom padding is inside the clickable area, so it is part of the touch target.
        SectionTitle(
            modifier = Modifier
                .clickable { onOpenParticipleArticle(ParticipleArticleType.ParticipleSection) }
                .padding(bottom = ThemeAccessor.dimensions.verticalSpacing),
            name = stringResource(R.string.participles2),
            style = ThemeAccessor.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            underlined = true,
        )

        // The flag only picks the layout. The playing flags and audio callbacks are still wired in
        // the else branch, through ConjugationRow.
        if (showAudioButtons) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The 66.dp minimum width keeps the label column at least that wide even for short
                // labels. The end padding then separates it from the forms.
                TensesColumn(
                    modifier = Modifier.defaultMinSize(minWidth = 66.dp).padding(end = ThemeAccessor.dimensions.horizontalSpacing),
                    onPresentClick = { onOpenParticipleArticle(ParticipleArticleType.PresentParticiple) },
                    onPastClick = { onOpenParticipleArticle(ParticipleArticleType.PastParticiple) }
                )
                ParticiplesColumn(
                    participle = participle,
                    onAudioButtonClicked = onAudioButtonClicked,
                    isPresentPlaying = isPresentPlaying,
                    isPastPlaying = isPastPlaying,
                    onVerbClicked = onVerbClicked,
                )
            }
        } else {
            // The whole row opens the present participle article. The audio callback gets the form
            // with pipes removed and the playing flag as it was computed in this composition.
            ConjugationRow(
                modifier = Modifier.clickable { onOpenParticipleArticle(ParticipleArticleType.PresentParticiple) },
                name = stringResource(R.string.present_tense),
                value = participle.present,
                isClickable = true,
                isPlaying = isPresentPlaying,
                onAudioButtonClicked = { onAudioButtonClicked(participle.present.removePipes(), participle.presentText, isPresentPlaying) },
                onVerbClicked = onVerbClicked,
            )
            // Mirrors the present row above, with the past form, the past article type and
            // isPastPlaying.
            ConjugationRow(
                modifier = Modifier.clickable { onOpenParticipleArticle(ParticipleArticleType.PastParticiple) },
                name = stringResource(R.string.past_tense),
                value = participle.past,
                isClickable = true,
                isPlaying = isPastPlaying,
                onAudioButtonClicked = { onAudioButtonClicked(participle.past.removePipes(), participle.pastText, isPastPlaying) },
                onVerbClicked = onVerbClicked,
            )
        }
    }
}

/**
 * Draws the two tense labels, each followed by a colon at 60% alpha of onBackground. Each label is
 * clickable on its own, so present and past can open different articles.
 */
@Composable
private fun TensesColumn(
    modifier: Modifier = Modifier,
    onPresentClick: () -> Unit,
    onPastClick: () -> Unit,
) {
    // This uses the same verticalSpacing as ParticiplesColumn, so the present label comes first
    // and the past label second, matching the order of the form rows beside them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ThemeAccessor.dimensions.verticalSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.present_tense) + ":",
            color = ThemeAccessor.colorScheme.onBackground.copy(.6f),
            style = ThemeAccessor.typography.bodyMedium,
            modifier = Modifier.clickable(onClick = onPresentClick)
        )
        Text(
            text = stringResource(R.string.past_tense) + ":",
            color = ThemeAccessor.colorScheme.onBackground.copy(.6f),
            style = ThemeAccessor.typography.bodyMedium,
            modifier = Modifier.clickable(onClick = onPastClick)
        )
    }
}

/**
 * Shows one row per participle: the highlighted form, then its audio button. The playing flags
 * come from the caller and are not recomputed here.
 */
@Composable
private fun ParticiplesColumn(
    modifier: Modifier = Modifier,
    participle: ConjugationItem.Participle,
    isPresentPlaying: Boolean,
    isPastPlaying: Boolean,
    onAudioButtonClicked: (text: String, translation: String, isPlaying: Boolean) -> Unit,
    onVerbClicked: (String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ThemeAccessor.dimensions.verticalSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The verb tap passes participle.present unchanged, pipes included. Only the audio
            // path strips them with removePipes.
            SingleLineHighlightedConjugationText(
                modifier = Modifier.padding(end = ThemeAccessor.dimensions.horizontalSpacing),
                conjugatedVerb = participle.present,
                onClick = { onVerbClicked(participle.present) }
            )

            // The modifiers apply in order: padding first, then the circular clip on the 20.dp box
            // inside it. So the circle covers the button, not the end padding.
            AudioButtonWithShake(
                modifier = Modifier
                    .padding(end = ThemeAccessor.dimensions.horizontalSpacing)
                    .clip(CircleShape)
                    .size(20.dp),
                isPlaying = isPresentPlaying,
                onClick = { onAudioButtonClicked(participle.present.removePipes(), participle.presentText, isPresentPlaying) },
            )
        }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            SingleLineHighlightedConjugationText(
                modifier = Modifier.padding(end = ThemeAccessor.dimensions.horizontalSpacing),
                conjugatedVerb = participle.past,
                onClick = { onVerbClicked(participle.past) }
            )

            // This repeats the present row for the past form, with isPastPlaying both as the shown
            // state and as the callback's third argument.
            AudioButtonWithShake(
                modifier = Modifier
                    .padding(end = ThemeAccessor.dimensions.horizontalSpacing)
                    .clip(CircleShape)
                    .size(20.dp),
                isPlaying = isPastPlaying,
                onClick = { onAudioButtonClicked(participle.past.removePipes(), participle.pastText, isPastPlaying) },
            )
        }
    }
}
