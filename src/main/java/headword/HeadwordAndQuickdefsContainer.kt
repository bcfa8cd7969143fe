/*
 * Lays out one dictionary entry. The headword with its audio control sits at the top, up to two
 * quick definitions wrap beneath it, and a fixed-size button sits on the right. The composable
 * keeps no state except the remembered playing flags. Each click is passed to a callback from the
 * caller, along with the word, its PronunciationGroup and its isSpanish flag, so playback and
 * selection are handled by the caller.
 */
package headword

import zenverex.ZenveRexButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.tables.thenIf
import com.caltavik.caltavik.model.referencepage.WordDefinition
import pronunciation.player.PronunciationGroup
import ui.theme.ThemeAccessor
import ui.theme.neutralShades
import ui.theme.primaryShades

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HeadwordAndQuickdefsContainer(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    isPlayable: Boolean,
    headword: WordDefinition,
    quickdef1: WordDefinition,
    quickdef2: WordDefinition?,
    isCurrentlyPlaying: (String, Boolean) -> Boolean,
    onAudioButtonClicked: (PronunciationGroup, String, Boolean) -> Unit,
    onQuickDefClicked: (String) -> Unit,
    onZenveRexButtonClicked: (headword: WordDefinition, quickdef1: WordDefinition, quickdef2: WordDefinition?) -> Unit
) {
    // Playing state is only re-queried when the word or playability changes
    val isHeadwordPlaying = remember(headword, isPlayable) {
        // The flag is passed to Headword as enabled. When isPlayable is false, the &&
        // short-circuits, so isCurrentlyPlaying is never called.
        isPlayable && isCurrentlyPlaying(headword.word, false)
    }
    val isQuickdef1Playing = remember(quickdef1, isPlayable) {
        isPlayable && isCurrentlyPlaying(quickdef1.word, false)
    }
    val isQuickdef2Playing = remember(quickdef2, isPlayable) {
        // A missing second definition gives false without calling isCurrentlyPlaying, because the
        // null check comes first.
        quickdef2 != null && isPlayable && isCurrentlyPlaying(quickdef2.word, false)
    }
    // This value is read once and reused below for the gap between the two quick definitions.
    val horizontalSpacing = ThemeAccessor.dimensions.horizontalSpacing

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f lets the text column take all the width the 32dp button leaves over, so long
        // headwords wrap instead of pushing the button out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Headword(
                    word = headword.word,
                    enabled = isHeadwordPlaying,
                    onAudioClicked = { onAudioButtonClicked(PronunciationGroup.Headword, headword.word, headword.isSpanish) }
                )
            }

            // The row appears when quickdef1 has text or a second definition is present. For
            // example, quickdef1 "" with quickdef2 null shows nothing, while quickdef1 "" with
            // quickdef2 present still shows an empty first Quickdef.
            if (quickdef1.word.isNotEmpty() || quickdef2?.word != null) {
                FlowRow(
                    modifier = Modifier.padding(top = ThemeAccessor.dimensions.verticalSpacing),
                    maxItemsInEachRow = Int.MAX_VALUE,
                    verticalArrangement = Arrangement.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Quickdef(
                        modifier = Modifier
                            .thenIf(quickdef2?.word != null) {
                                this.padding(
                                    end = horizontalSpacing
                                )
                            },
                        quickdefText = quickdef1.word,
                        audioEnabled = isQuickdef1Playing,
                        onQuickDefClicked = { onQuickDefClicked(quickdef1.word) },
                        onAudioButtonClicked = {
                            onAudioButtonClicked(PronunciationGroup.Quickdef1, quickdef1.word, quickdef1.isSpanish)
                        }
                    )
                    if (quickdef2 != null) {
                        Quickdef(
                            quickdefText = quickdef2.word,
                            audioEnabled = isQuickdef2Playing,
                            onQuickDefClicked = { onQuickDefClicked(quickdef2.word) },
                            onAudioButtonClicked = {
                                onAudioButtonClicked(PronunciationGroup.Quickdef2, quickdef2.word, quickdef2.isSpanish)
                            }
                        )
                    }
                }
            }
        }

        // The selection state picks both colors: primary with primaryShades.level3 when selected,
        // otherwise neutralShades level4 with level3. A click forwards all three definitions,
        // including a possibly null quickdef2.
        ZenveRexButton(
            Modifier
                .padding(
                    start = ThemeAccessor.dimensions.horizontalSpacing,
                    top = ThemeAccessor.dimensions.verticalSpacing
                )
                .size(32.dp),
            if (isSelected) ThemeAccessor.colorScheme.primary else ThemeAccessor.extendedColors.neutralShades.level4,
            (if (isSelected) ThemeAccessor.extendedColors.primaryShades else ThemeAccessor.extendedColors.neutralShades).level3
        ) { onZenveRexButtonClicked(headword, quickdef1, quickdef2) }
    }
}
